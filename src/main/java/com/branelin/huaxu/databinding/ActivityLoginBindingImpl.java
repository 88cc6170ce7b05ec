/*
 * Binds the login screen layout to its views and to the one layout it includes. The static tables
 * map view ids, and a back-button layout included in slot 1, to slots of a 17-entry array.
 * mapBindings fills that array from the root view, and the private constructor passes it to the
 * superclass. The instance keeps one bitmask, mDirtyFlags, read and written while synchronized on
 * the binding. invalidateAll and changes in the included back binding set bits, and
 * executeBindings clears them. No layout variables are bound, so executing only runs the included
 * binding's pending work.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view at slot 1 hosts the back_btn_dark include, whose child binding is stored at
        // slot 2. The size 17 must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {com.branelin.huaxu.R.layout.back_btn_dark});
        // Each id maps to the array index that the private constructor reads and casts. For
        // example, R.id.et_phone goes to slot 6 and is passed on as an EditText, so changing an
        // index here means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branelin.huaxu.R.id.divider, 3);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_register, 4);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_area_code, 5);
        sViewsWithIds.put(com.branelin.huaxu.R.id.et_phone, 6);
        sViewsWithIds.put(com.branelin.huaxu.R.id.box_checkCode, 7);
        sViewsWithIds.put(com.branelin.huaxu.R.id.tv_checkCode, 8);
        sViewsWithIds.put(com.branelin.huaxu.R.id.et_checkCode, 9);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_getCheckCode, 10);
        sViewsWithIds.put(com.branelin.huaxu.R.id.wrap_password, 11);
        sViewsWithIds.put(com.branelin.huaxu.R.id.label_pwd, 12);
        sViewsWithIds.put(com.branelin.huaxu.R.id.et_password, 13);
        sViewsWithIds.put(com.branelin.huaxu.R.id.eye_btn, 14);
        sViewsWithIds.put(com.branelin.huaxu.R.id.btn_commit, 15);
        sViewsWithIds.put(com.branelin.huaxu.R.id.switch_login_type, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout wrapperFrame;
    @NonNull
    private final android.widget.FrameLayout containerFrame;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces it with 0x2L.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns the 17-slot array consumed by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included back binding is the only observed field,
        // and onFieldChange handles it as id 0. The slot casts must follow the order of the
        // superclass constructor's parameters.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Slots 0 and 1 are the two frames that the superclass does not expose, so they are kept
        // here as private fields.
        this.containerFrame = (android.widget.FrameLayout) bindings[1];
        this.containerFrame.setTag(null);
        this.wrapperFrame = (android.widget.FrameLayout) bindings[0];
        this.wrapperFrame.setTag(null);
        // Registers the back binding as a child, so its changes reach onFieldChange through this
        // parent.
        setContainedBinding(this.back);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field and child binding is
        // in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of flag 1, the whole-layout flag, replaces any bits set
                // earlier. The invalidation is then pushed to the included binding before this
                // binding's rebind is requested.
                mDirtyFlags = 0x2L;
        }
        back.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so the result is true if this binding
        // or its child still needs to execute.
        if (back.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; the id and value are not read, and the result is true
        // for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, so both observe under one lifecycle.
        back.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one. Any other id returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBack((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the back binding sets flag 0 and returns true. Any other field
     * id is ignored.
     */
    private boolean onChangeBack(com.branelin.huaxu.databinding.BackBtnDarkBinding Back, int fieldId) {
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
            // The flag value is not read, because no expressions are bound here. The flags are
            // cleared under the lock before the child executes.
            mDirtyFlags = 0;
        }
        executeBindingsOn(back);
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): back
        flag 1 (0x2L): null
    flag mapping end*/
}
