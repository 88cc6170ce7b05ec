/*
 * Binds the toolbar layout's views to a User and an expand flag, and drives the back-button
 * binding included in the layout. Each setter stores a value, sets a bit in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Bit 0x8 marks everything dirty, 0x2 the user, 0x4 expand
 * and 0x1 the included binding. The included binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class MyToolbarBindingImpl extends MyToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots. The include set is registered on slot 1, so the back_btn_dark layout
        // nested in that view becomes its own binding object in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"back_btn_dark"}, new int[] {4}, new int[] {R.layout.back_btn_dark});
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_setting carries no binding tag, so it is found by id and placed in slot 5.
        sViewsWithIds.put(R.id.btn_setting, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final com.branelin.huaxu.common.MediumBoldTextView titleText;

    public MyToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks every root view and fills a six-element array, indexed as laid out in
        // sIncludes and sViewsWithIds.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private MyToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included back-button binding. Slots 4,
        // 5 and 2 feed the base-class fields in that order.
        super(bindingComponent, roots[0], 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // Registers the included binding so that changes inside it reach onFieldChange as local
        // field 0.
        setContainedBinding(this.backBtn);
        this.avatarView.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.titleText = (com.branelin.huaxu.common.MediumBoldTextView) bindings[3];
        this.titleText.setTag(null);
        // All roots are tagged with this binding before the first full bind is scheduled.
        // invalidateAll replaces the all-ones initial flags with 0x8.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both the 0xa and 0xc masks, so a full invalidation recomputes the
                // title text and both visibilities.
                mDirtyFlags = 0x8L;
        }
        backBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included back-button binding also counts as pending here.
        if (backBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (BR.user == variableId) {
            // A value of the wrong type fails the cast with ClassCastException.
            setUser((com.branelin.huaxu.bean.User) variable);
        }
        else if (BR.expand == variableId) {
            setExpand((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.branelin.huaxu.bean.User User) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setExpand(@Nullable java.lang.Boolean Expand) {
        this.mExpand = Expand;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.expand);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackBtn((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBtn(com.branelin.huaxu.databinding.BackBtnDarkBinding BackBtn, int fieldId) {
        // Only a whole-object change of the included binding sets bit 0x1; any single field id is
        // reported as unhandled. Bit 0x1 is outside every mask in executeBindings, so it only
        // leads to executeBindingsOn(backBtn).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step. A setter called while bindings run sets
        // a fresh bit, and a later pass picks it up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branelin.huaxu.bean.User user = mUser;
        java.lang.String userName = null;
        java.lang.String stringFormatMUserNameAndAccountName = null;
        java.lang.Boolean expand = mExpand;
        java.lang.String stringFormatAccountName = null;
        boolean stringExpressionUserNameIsEmpty0 = false;
        long userAccountId = 0;
        boolean expandUnboxed = false;
        int expandAvatarViewVisibility = 0;
        int expandTitleTextVisibility = 0;

        // 0xa means the user (0x2) changed or everything was invalidated (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                if (user != null) {
                    // read user.name
                    userName = user.name;
                }


                // read TextUtils.isEmpty(user.name)
                stringExpressionUserNameIsEmpty0 = android.text.TextUtils.isEmpty(userName);
            // Bit 0x80 records that the name is empty, so the account-name string must be built.
            // Bit 0x40 records that the name is used as is.
            if((dirtyFlags & 0xaL) != 0) {
                if(stringExpressionUserNameIsEmpty0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0xc means expand (0x4) changed or everything was invalidated (0x8). safeUnbox turns a
        // null expand into false. With expand unset the avatar is VISIBLE and the title GONE; with
        // expand true it is the reverse.
        if ((dirtyFlags & 0xcL) != 0) {



                // read ViewDataBinding.safeUnbox(expand)
                expandUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(expand);
            if((dirtyFlags & 0xcL) != 0) {
                if(expandUnboxed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read ViewDataBinding.safeUnbox(expand) ? View.GONE : View.VISIBLE
                expandAvatarViewVisibility = ((expandUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ViewDataBinding.safeUnbox(expand) ? View.VISIBLE : View.GONE
                expandTitleTextVisibility = ((expandUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only when the name is empty. Example: with a null user, userName is null and
        // isEmpty is true, so the account_name format string is filled with accountId 0.
        if ((dirtyFlags & 0x80L) != 0) {

                if (user != null) {
                    // read user.accountId
                    userAccountId = user.accountId;
                }

                // read String.format(titleText.getResources().getString(R.string.account_name), user.accountId)
                stringFormatAccountName = java.lang.String.format(this.titleText.getResources().getString(R.string.account_name), userAccountId);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.avatarView.setVisibility(expandAvatarViewVisibility);
            this.titleText.setVisibility(expandTitleTextVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The title shows the user's name, or the formatted account-name string when the name
            // is null or "".
            if(stringExpressionUserNameIsEmpty0) {
                    stringFormatMUserNameAndAccountName = stringFormatAccountName;
            }
            else {
                    stringFormatMUserNameAndAccountName = userName;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringFormatMUserNameAndAccountName);
        }
        // The included binding is executed on every pass, even when none of this binding's bits
        // are set.
        executeBindingsOn(backBtn);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
