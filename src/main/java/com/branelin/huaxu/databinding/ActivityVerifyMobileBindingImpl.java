/*
 * Concrete binding for the verify-mobile layout that locates its views once, wires in the included
 * back-button binding and tracks changes in a bit mask. The constructor builds a ten-slot array
 * through mapBindings, hands the slots to the superclass, links the included binding and then
 * calls invalidateAll to schedule a first pass. The layout declares no variables, so
 * executeBindings only clears the mask and runs the included binding's pending work. The included
 * binding is invalidated, checked for pending work and given the lifecycle owner together with
 * this one, and a change reported on it sets its own dirty bit.
 */
package com.branelin.huaxu.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityVerifyMobileBindingImpl extends ActivityVerifyMobileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Hosts the included layout and is kept only so its inflation tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    static {
        // Uses ten slots: 0 is the root LinearLayout, 1 is the FrameLayout hosting the include, 2
        // is the included back_btn_dark binding, and 3 to 9 are the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Slot 1 is the include's parent, and the include's binding goes to slot 2, which the
        // constructor casts to BackBtnDarkBinding.
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
        // Maps each view id to the slot mapBindings stores it in, so views with ids but no
        // expressions are still found; for example, R.id.right_btn lands in slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_btn, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.tv_code, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.et_checkCode, 7);
        sViewsWithIds.put(R.id.btn_getCheckCode, 8);
        sViewsWithIds.put(R.id.et_password, 9);
    }

    public ActivityVerifyMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVerifyMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for the included binding, which matches the
        // single case in onFieldChange. Slots are passed in the superclass parameter order, so
        // btnGetCheckCode comes from slot 8 even though it is the second argument.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Links backBinding to this binding so its updates are driven from here, as
        // executeBindings does through executeBindingsOn.
        setContainedBinding(this.backBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the inflation tags on the root and the include container after mapBindings has
        // read them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1, the whole-layout bit, instead of OR-ing it in. This replaces the
                // all-ones starting value with 0x2L on the constructor's call.
                mDirtyFlags = 0x2L;
        }
        backBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's own flags first under the lock; an unbound change in the included
        // layout also counts as pending.
        if (backBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted without storing anything and
        // true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so both follow one lifecycle.
        backBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBackBtnChanged((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBackBtnChanged(com.branelin.huaxu.databinding.BackBtnDarkBinding Back, int fieldId) {
        switch (fieldId) {
            // 0 means any property of the included binding changed
            case BR._all: {
                synchronized(this) {
                        // Sets flag 0 to record that the included binding changed; returning true
                        // asks the base class for a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags before doing the work, so a change that arrives during the pass
            // sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(backBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
