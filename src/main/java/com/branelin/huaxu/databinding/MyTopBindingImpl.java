/*
 * Fills the profile header from a User: follow and follower counts as text, the description, and
 * whether the description or its placeholder is shown. setUser stores the user, sets bit 0x1 under
 * the lock and requests a rebind; invalidateAll sets 0x4. executeBindings takes and clears the
 * bits, and when either is set it rewrites all five text and visibility values together. There are
 * no child bindings or observed fields, so onFieldChange has nothing to handle.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class MyTopBindingImpl extends MyTopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included. The nine views with ids go to slots 5 to 13, and the five
        // tagged views take slots 0 to 4.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.followWrapper, 6);
        sViewsWithIds.put(R.id.followerWrapper, 7);
        sViewsWithIds.put(R.id.root_msg_btn, 8);
        sViewsWithIds.put(R.id.btn_chat, 9);
        sViewsWithIds.put(R.id.dot_my, 10);
        sViewsWithIds.put(R.id.follow_box, 11);
        sViewsWithIds.put(R.id.btn_follow, 12);
        sViewsWithIds.put(R.id.btn_msg, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView followCountText;
    @NonNull
    private final android.widget.TextView followerCountText;
    @NonNull
    private final android.widget.TextView descriptionText;
    @NonNull
    private final android.widget.TextView placeholderText;

    public MyTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array has 14 slots, one for each tagged or id-mapped view.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, sIncludes, sViewsWithIds));
    }
    private MyTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 0 means this binding observes no objects, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followCountText = (android.widget.TextView) bindings[1];
        this.followCountText.setTag(null);
        this.followerCountText = (android.widget.TextView) bindings[2];
        this.followerCountText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.placeholderText = (android.widget.TextView) bindings[4];
        this.placeholderText.setTag(null);
        setRootTag(roots);
        // Replaces the all-ones initial flags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x5 mask, so a full invalidation recomputes every bound view.
                mDirtyFlags = 0x4L;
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
        // Any other id is reported as not set.
        if (BR.user == variableId) {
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
        // Assigned outside the lock; the dirty bit is set inside it.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setExpand(@Nullable java.lang.Boolean Expand) {
        // Only stores the value. executeBindings reads no expand state, so nothing is marked dirty
        // and no rebind is requested.
        this.mExpand = Expand;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together lets a setUser call made during binding mark a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branelin.huaxu.bean.User user = mUser;
        java.lang.String userFollowCountString = null;
        java.lang.String userFollowerCountString = null;
        java.lang.String userDescriptionTrim = null;
        boolean userDescriptionTrimIsEmpty = false;
        int placeholderVisibility = 0;
        int descriptionVisibility = 0;
        java.lang.String userDescription = null;
        int userFollowCount = 0;
        int userFollowerCount = 0;

        // 0x5 means the user (0x1) changed or everything was invalidated (0x4). With a null user
        // the counts stay 0 and show as "0", and the description stays null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (user != null) {
                    // read user.followCount
                    userFollowCount = user.followCount;
                    // read user.description
                    userDescription = user.description;
                    // read user.followerCount
                    userFollowerCount = user.followerCount;
                }


                // read String.valueOf(user.followCount)
                userFollowCountString = java.lang.String.valueOf(userFollowCount);




                // read String.valueOf(user.followerCount)
                userFollowerCountString = java.lang.String.valueOf(userFollowerCount);


                // The trimmed copy is used only for the emptiness test; the description view
                // receives the untrimmed text.
                if (userDescription != null) {
                    // read user.description.trim()
                    userDescriptionTrim = userDescription.trim();
                }


                // read TextUtils.isEmpty(user.description.trim())
                userDescriptionTrimIsEmpty = android.text.TextUtils.isEmpty(userDescriptionTrim);
            // Bits 0x10 and 0x40 record an empty description; 0x8 and 0x20 record a non-empty one.
            if((dirtyFlags & 0x5L) != 0) {
                if(userDescriptionTrimIsEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read TextUtils.isEmpty(user.description.trim()) ? View.GONE : View.VISIBLE
                descriptionVisibility = ((userDescriptionTrimIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(user.description.trim()) ? View.VISIBLE : View.GONE
                placeholderVisibility = ((userDescriptionTrimIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text goes through TextViewBindingAdapter.setText, which leaves a view alone when the new
        // text has the same contents as its current text.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followCountText, userFollowCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followerCountText, userFollowerCountString);
            this.descriptionText.setVisibility(descriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, userDescription);
            this.placeholderText.setVisibility(placeholderVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
