/*
 * Concrete binding for activity_place_search. A single tree walk fills six slots: the root
 * LinearLayout, a FrameLayout that hosts the included back_btn_dark layout, the included layout's
 * binding, and three views found by id. The back-button binding is registered as contained, and
 * its state is folded into this one. Invalidation, pending checks, rebinds and lifecycle owner all
 * pass through to it. A two-bit dirty word under the instance lock tracks changes coming from the
 * included binding and full rebinds.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public class ActivityPlaceSearchBindingImpl extends ActivityPlaceSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. Inside slot 1 (the FrameLayout), the include named back_btn_dark is
        // bound, and its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {com.branelin.huaxu.R.layout.back_btn_dark});
        sViewsWithIds = new android.util.SparseIntArray();
        // The remaining ids take slots 3 to 5, after the root, the host frame and the include.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.et_keyword, 4);
        sViewsWithIds.put(R.id.rv_place, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityPlaceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six matches the size given to IncludedLayouts, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPlaceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: field 0 is the included back-button binding, whose change notices come
        // back through onFieldChange.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The host frame has no id of its own, so it is kept only to clear its tag.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks backBtn as contained by this binding, so the two are treated as parent and child
        // when rebinds happen.
        setContainedBinding(this.backBtn);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the full-rebind flag, then invalidates the included binding as
                // well so both rebuild on the next pass.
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
        // Work pending in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (backBtn.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the back button, is handled. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBackBtn((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBtn(com.branelin.huaxu.databinding.BackBtnDarkBinding Back, int fieldId) {
        switch (fieldId) {
            // Only the catch-all BR._all sets bit 0. A notice for any single property of the
            // included binding returns false and leaves the flags alone.
            case com.branelin.huaxu.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the included layout follows the same lifecycle.
        backBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the included binding runs, so a change
            // during that run sets fresh bits.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(backBtn);
    }
    // dirty flag: bit 0 = included back button changed, bit 1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
