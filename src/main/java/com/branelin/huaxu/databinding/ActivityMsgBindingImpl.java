/*
 * Binds the message screen layout. Static tables map view ids to slots of a 12-entry array and
 * place a back_btn_dark include inside the top bar. The constructor hands these slots to the
 * superclass, registers the back binding as a child, and invalidates everything. mDirtyFlags holds
 * flag 0 for changes in the back binding and flag 1 for whole-layout invalidation, guarded by
 * synchronizing on the binding. No variables are bound, so executeBindings clears the flags and
 * runs the child's pending bindings.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;

public class ActivityMsgBindingImpl extends ActivityMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the topBar frame hosting back_btn_dark, whose binding is stored at slot 2. The
        // size 12 matches the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {com.branelin.huaxu.R.layout.back_btn_dark});
        // Each id maps to the index the constructor casts. For example, et_msg is at slot 9 and
        // becomes etMsg as an EditText, and loading at slot 11 becomes a ProgressBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branelin.huaxu.R.id.userName, 3);
        sViewsWithIds.put(com.branelin.huaxu.R.id.moreBtn, 4);
        sViewsWithIds.put(com.branelin.huaxu.R.id.divider, 5);
        sViewsWithIds.put(com.branelin.huaxu.R.id.recyclerView, 6);
        sViewsWithIds.put(com.branelin.huaxu.R.id.comment_wrapper, 7);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_pick, 8);
        sViewsWithIds.put(com.branelin.huaxu.R.id.et_msg, 9);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_send, 10);
        sViewsWithIds.put(com.branelin.huaxu.R.id.loading, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Starts with all bits set until the constructor's invalidateAll assigns 0x2L.
     */
    private long mDirtyFlags = -1L;

    public ActivityMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the back binding, observed as id 0. Slot 1 serves both as the include
        // host and as the public topBar field.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0, the root frame, has no public field, so it is held privately.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.topBar.setTag(null);
        // Registering the child routes its changes into onFieldChange here.
        setContainedBinding(this.backBtn);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (whole layout) instead of OR-ing it in, then invalidates the
                // child before requesting a rebind.
                mDirtyFlags = 0x2L;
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
        // The child's pending work keeps this binding pending as well.
        if (backBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here; the result is true whatever id and value are passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner.
        backBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is mapped; every other id yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBackBtn((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change sets flag 0. Other field ids return false.
     */
    private boolean onChangeBackBtn(com.branelin.huaxu.databinding.BackBtnDarkBinding Back, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock without being read, because nothing is bound
            // here beyond the child.
            mDirtyFlags = 0;
        }
        executeBindingsOn(backBtn);
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): backBtn
        flag 1 (0x2L): null
    flag mapping end*/
}
