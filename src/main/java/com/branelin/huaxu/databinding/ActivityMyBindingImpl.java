/*
 * Binds activity_my, whose collapsing toolbar at slot 1 hosts two includes: my_top at slot 2 and
 * my_toolbar at slot 3. A five-bit dirty mask tracks them. Bits 0 and 1 mark changes in the two
 * child bindings, bit 2 marks user, bit 3 marks expand, and bit 4 marks whole-layout invalidation.
 * The setters and setVariable set bits and request a rebind. executeBindings takes and clears the
 * mask under the lock, pushes the changed variables into the children, and then runs the
 * children's pending bindings.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;

public class ActivityMyBindingImpl extends ActivityMyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes sit inside slot 1. The {2, 3} array gives the slots where their child
        // bindings are stored, in the same order as the layout names.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"my_top", "my_toolbar"},
            new int[] {2, 3},
            new int[] {com.branelin.huaxu.R.layout.my_top, com.branelin.huaxu.R.layout.my_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branelin.huaxu.R.id.coordinatorLayout, 4);
        sViewsWithIds.put(com.branelin.huaxu.R.id.appbar, 5);
        sViewsWithIds.put(com.branelin.huaxu.R.id.tab_layout, 6);
        sViewsWithIds.put(com.branelin.huaxu.R.id.viewPager2, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x10L.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: myTop is id 0 and myToolbar is id 1, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (com.branelin.huaxu.databinding.MyToolbarBinding) bindings[3]
            , (com.branelin.huaxu.databinding.MyTopBinding) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // The collapsing toolbar at slot 1 has no public field and is kept privately.
        this.collapsingToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        setContainedBinding(this.myToolbar);
        setContainedBinding(this.myTop);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4. Both masks used in executeBindings (0x18 and 0x14) contain
                // 0x10, so a full invalidation pushes both user and expand.
                mDirtyFlags = 0x10L;
        }
        myTop.invalidateAll();
        myToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child still having pending work keeps this binding pending.
        if (myTop.hasPendingBindings()) {
            return true;
        }
        if (myToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by BR id to the typed setters, so the same flags and notifications apply. Any
        // unknown id returns false.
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
        // The field is written before the flag is set, so an execution that sees flag 2 reads the
        // new value.
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners on the user property hear about the change before the rebind is scheduled.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setExpand(@Nullable java.lang.Boolean Expand) {
        this.expand = Expand;
        synchronized(this) {
            // Flag 3 (0x8L) records that expand changed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.expand);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        myTop.setLifecycleOwner(lifecycleOwner);
        myToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMyTop((com.branelin.huaxu.databinding.MyTopBinding) object, fieldId);
            case 1 :
                return onChangeMyToolbar((com.branelin.huaxu.databinding.MyToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change of myTop sets flag 0.
     */
    private boolean onChangeMyTop(com.branelin.huaxu.databinding.MyTopBinding MyTop, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyToolbar(com.branelin.huaxu.databinding.MyToolbarBinding MyToolbar, int fieldId) {
        // Flag 1 is not part of either mask in executeBindings, so a toolbar change alone pushes
        // no variables and only leads to executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is taken as a snapshot and cleared in one locked step, so a setter running
        // during execution leaves a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branelin.huaxu.bean.User user = this.user;
        java.lang.Boolean expand = this.expand;
        // Mask 0x18 is expand or a full invalidation. For example, after only setExpand the mask
        // is 0x8: 0x8 & 0x18 is nonzero, so the toolbar gets expand, while 0x8 & 0x14 is 0, so
        // user is not pushed.
        if ((dirtyFlags & 0x18L) != 0) {
            this.myToolbar.setExpand(expand);
        }
        // Mask 0x14 is user or a full invalidation. The same user goes to both child bindings.
        if ((dirtyFlags & 0x14L) != 0) {
            this.myToolbar.setUser(user);
            this.myTop.setUser(user);
        }
        // The children run after receiving their variables, so they bind the new values in this
        // same pass.
        executeBindingsOn(myTop);
        executeBindingsOn(myToolbar);
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): myTop
        flag 1 (0x2L): myToolbar
        flag 2 (0x4L): user
        flag 3 (0x8L): expand
        flag 4 (0x10L): null
    flag mapping end*/
}
