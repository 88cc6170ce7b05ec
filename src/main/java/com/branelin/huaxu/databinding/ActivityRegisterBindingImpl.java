/*
 * Links the registration screen's inflated views to typed fields and keeps the included back
 * button binding in step with this one. The static tables tell mapBindings where each view goes in
 * a 24-slot array. The private constructor casts those slots into the base fields, clears layout
 * tags and adopts the include as a child. There are no expressions of its own, so rebinding only
 * clears a dirty flag and runs the child's pending work. Every read or write of mDirtyFlags locks
 * on this instance.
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
 * Slot 0 is the root LinearLayout, slot 1 the FrameLayout holding the include, slot 2 the
 * included back button binding and slots 3 to 23 the id'd views; twenty-four in all.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    /**
     * Describes the one include: the FrameLayout in slot 1 holds back_btn_dark, whose binding
     * lands in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size must equal the count passed to mapBindings; each index given to setIncludes is
        // a slot in that array.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
        // Maps view ids to slots for views that mapBindings finds by id rather than by layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.btn_head, 5);
        sViewsWithIds.put(R.id.et_nickname, 6);
        sViewsWithIds.put(R.id.btn_area_code, 7);
        sViewsWithIds.put(R.id.et_phone, 8);
        sViewsWithIds.put(R.id.box_checkCode, 9);
        sViewsWithIds.put(R.id.tv_checkCode, 10);
        sViewsWithIds.put(R.id.et_checkCode, 11);
        sViewsWithIds.put(R.id.btn_getCheckCode, 12);
        sViewsWithIds.put(R.id.wrap_password, 13);
        sViewsWithIds.put(R.id.label_pwd, 14);
        sViewsWithIds.put(R.id.et_password, 15);
        sViewsWithIds.put(R.id.eye_btn, 16);
        sViewsWithIds.put(R.id.tv_pwd_tip, 17);
        sViewsWithIds.put(R.id.btn_commit, 18);
        sViewsWithIds.put(R.id.btn_agree_box, 19);
        sViewsWithIds.put(R.id.btn_agree, 20);
        sViewsWithIds.put(R.id.tv_agreement, 21);
        sViewsWithIds.put(R.id.tv_policy, 22);
        sViewsWithIds.put(R.id.btn_login, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 24-element array, which the private constructor
        // then reads slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must agree with the slot chosen in the static tables. For example, et_phone is put
     * at 8, so bindings[8] is cast to EditText; a mismatch fails with ClassCastException here.
     */
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field per included binding, in the order onFieldChange reads them.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // The root and the include holder have no id and reach the array through their layout
        // tags; nulling the tag drops that marker once used.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the parent of backBtn, so the child's rebinds are driven from here.
        setContainedBinding(this.backBtn);
        // Stores this binding as the root view's tag, which is what a later bind on the same view
        // reads back.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 and replaces the all-ones start value; bit 0 is left for child
                // changes. For example, the value is 2 after this call, and a later child change
                // makes it 3.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, since executeBindings here only runs whatever the child
        // already has pending.
        backBtn.invalidateAll();
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, checked outside the lock.
        if (backBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so any id is answered with true and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding sees the same lifecycle.
        backBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included back button; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBackBtn((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBtn(com.branelin.huaxu.databinding.BackBtnDarkBinding BackBtn, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0 and returns true; a change to one field
        // of the child returns false.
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
            // Flags are cleared before the child runs, so a change that arrives during the child's
            // pass sets them again and is kept.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in this same pass.
        executeBindingsOn(backBtn);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backBtn
        flag 1 (0x2L): null
    flag mapping end*/
}
