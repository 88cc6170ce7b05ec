/*
 * Links the password form's views to typed fields and keeps the included title bar binding in step
 * with this one. mapBindings fills a 12-slot array from the static tables, and the private
 * constructor casts the slots, clears layout tags and adopts the include as a child. A dirty flag
 * is set by invalidateAll or by a whole-binding change on local field 0. executeBindings clears
 * that flag and runs the title bar's pending work. Access to the flag is locked on this instance.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

/**
 * Slot 0 is the root LinearLayout, slot 1 the title FrameLayout holding the include, slot 2
 * the included back button binding and slots 3 to 11 the id'd views; twelve in all.
 */
public class ActivitySetPwdBindingImpl extends ActivitySetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The FrameLayout in slot 1 holds back_btn_dark, and its binding is placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
        // Each id maps to the slot that the constructor casts; for example, et_old_pwd goes to 5,
        // which is read as EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.layout_old_pwd, 4);
        sViewsWithIds.put(R.id.et_old_pwd, 5);
        sViewsWithIds.put(R.id.btn_old_pwd_eye, 6);
        sViewsWithIds.put(R.id.et_new_pwd, 7);
        sViewsWithIds.put(R.id.btn_new_pwd_eye, 8);
        sViewsWithIds.put(R.id.et_confirm_pwd, 9);
        sViewsWithIds.put(R.id.btn_confirm_pwd_eye, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivitySetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must match the size given to IncludedLayouts, or the include's slot indexes would not
        // fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field per included binding, in the order onFieldChange reads them.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Root and include holder reach slots 0 and 1 by layout tag, which is then cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes titleBar a child of this binding, so its rebinds are driven from here.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Queues the first pass, which also invalidates the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh; bit 0 is kept for title bar changes. For example,
                // the value is 2 after this call and 3 once the child also reports a change.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, since executeBindings here only runs what the child
        // already has pending.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar's pending work counts as pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding sees the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.branelin.huaxu.databinding.BackBtnDarkBinding TitleBar, int fieldId) {
        // Only BR._all marks this binding dirty; a change to one field of the child returns false.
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
            // Clearing before the child runs means a change during its pass sets the flag again
            // and is kept.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
