/*
 * Connects the chat screen's view tree to its binding object and passes each binding step on to
 * the two nested layout bindings it holds. The constructor fills a six-slot array through
 * mapBindings, hands the slots to the superclass, and then calls invalidateAll so a first pass is
 * scheduled. Pending work lives in mDirtyFlags and is guarded by a lock on this object. A change
 * from a nested binding sets one bit, invalidateAll sets another, and executeBindings clears them
 * all before running both nested bindings.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 hosts the refresh-view layout, whose binding goes to slot 3. Slot 1 hosts the
        // dark back-button layout, whose binding goes to slot 2. Six slots cover indices 0 through
        // 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_view"},
            new int[] {3},
            new int[] { R.layout.layout_refresh_view});
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] { R.layout.back_btn_dark});
        // Views found by id get fixed slots: the title text goes to 4 and the divider to 5, which
        // match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    /**
     * Every bit starts set, so the binding reports pending work until invalidateAll narrows the
     * flags to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must equal the IncludedLayouts size, because the private constructor reads
        // slots up to index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields and matches the two cases in onFieldChange. The slot
        // order here must follow the superclass constructor's parameter order: back button,
        // divider, refresh view, title.
        super(bindingComponent, root, 2
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (com.branelin.huaxu.databinding.LayoutRefreshViewBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Marks the nested back-button binding as contained by this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.backBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.refreshViewBinding);
        setRootTag(root);
        // Runs last because invalidateAll calls into both nested bindings, which the superclass
        // constructor has already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by the
                // full-rebind bit 0x4 from the flag map below.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings are invalidated too, so a full rebind reaches every level.
        backBinding.invalidateAll();
        refreshViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The check reaches this point only when this binding's own flags are zero. Pending work
        // in either nested binding still counts.
        if (backBinding.hasPendingBindings()) {
            return true;
        }
        if (refreshViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backBinding.setLifecycleOwner(lifecycleOwner);
        refreshViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackBinding((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
            case 1 :
                return onChangeRefreshViewBinding((com.branelin.huaxu.databinding.LayoutRefreshViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBinding(com.branelin.huaxu.databinding.BackBtnDarkBinding BackBinding, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1. Any other field id returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRefreshViewBinding(com.branelin.huaxu.databinding.LayoutRefreshViewBinding RefreshViewBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested bindings run, so a change that arrives while
            // they run sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(backBinding);
        executeBindingsOn(refreshViewBinding);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): back
        flag 1 (0x2L): refreshView
        flag 2 (0x4L): null
    flag mapping end*/
}
