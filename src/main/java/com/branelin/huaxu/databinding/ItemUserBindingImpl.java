/*
 * Binds a User to the item_user layout. userName shows the user's name or, when the name is empty,
 * the account id formatted with the account_name string. setUser and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits under the
 * lock and recomputes the text only when bit 0x1 or 0x2 is set, using 0x8 within a single pass to
 * ask for the fallback text.
 */
package com.branelin.huaxu.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;

public class ItemUserBindingImpl extends ItemUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.iv_avatar, 2);
        sparseIntArray.put(R.id.otherInfo, 3);
        sparseIntArray.put(R.id.btn_follow, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }
    private ItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tag on userName is cleared like the root's because this is the view whose text the
        // binding writes.
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask treats it like a user change, so the
                // text is recomputed even if no user was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.user == variableId) {
            // A non-null value that is not a User throws ClassCastException at this cast.
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.branelin.huaxu.bean.User User) {
        this.user = User;
        synchronized(this) {
            // OR-ing keeps a pending invalidate-all bit, so one pass handles both changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and then zeroing the flags under the lock means a setUser call made during this
        // pass sets bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = this.user;
        String userUserName = null;
        boolean userNameEmpty = false;
        String accountName = null;
        String displayName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    // read user.name
                    userUserName = user.name;
                }

                // read TextUtils.isEmpty(user.name)
                userNameEmpty = TextUtils.isEmpty(userUserName);
            if((dirtyFlags & 0x3L) != 0) {
                if(userNameEmpty) {
                        // Bit 0x8 asks for the fallback text, so the account string is formatted
                        // only when the name is empty.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // read user.accountId and format it with @string/account_name
                long accountId = user != null ? user.accountId : 0L;
                // With a null user, accountId is 0 and the text is account_name formatted with 0,
                // so the resource's format argument must accept a long.
                accountName = String.format(userName.getResources().getString(R.string.account_name), Long.valueOf(accountId));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // fall back to the formatted account id when the name is empty
                displayName = userNameEmpty ? accountName : userUserName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.userName, displayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
