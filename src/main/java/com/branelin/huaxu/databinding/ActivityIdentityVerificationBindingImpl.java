/*
 * Wires the inflated identity-verification layout into the fields of its abstract binding and
 * keeps the nested back-button binding in step with it. The static tables tell mapBindings which
 * slot of a six-entry array each view or include lands in, and the private constructor casts those
 * slots into fields. A single dirty-flag word, guarded by synchronizing on this, records pending
 * work. invalidateAll and changes in the nested binding set its bits, hasPendingBindings reads
 * them, and executeBindings clears them before running the nested binding.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityIdentityVerificationBindingImpl extends ActivityIdentityVerificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root, 1 the frame holding the include, 2 the included
        // binding, and 3 to 5 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {com.branelin.huaxu.R.layout.back_btn_dark});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.btn_by_pwd, 4);
        sViewsWithIds.put(R.id.btn_by_sms, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Starts with all bits set, so the binding counts as pending; bit 0x1 marks a change in back
     * and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityIdentityVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityIdentityVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, index 0, which is the included binding handled in
        // onFieldChange. For example, btn_by_pwd was put at 4 in the static block, so bindings[4]
        // becomes btnByPwd.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[3]
            );
        // Makes this binding the container of back, so back's rebinds are driven from here.
        setContainedBinding(this.back);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, replacing any 0x1 or the initial all-ones
                // value.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is marked dirty as well before the rebind request, so both refresh on
        // the next pass.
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
        // Pending work in back counts even when this binding's own flags are clear.
        if (back.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding observes with the same lifecycle owner.
        back.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only local field; any other index yields false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBack((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBack(com.branelin.huaxu.databinding.BackBtnDarkBinding Back, int fieldId) {
        // Only a whole-object change sets bit 0x1; any other field id of back returns false here.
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
            // Flags are cleared before the work starts, so a change arriving during execution sets
            // them again rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs back's pending bindings, which is the only work done in this pass.
        executeBindingsOn(back);
    }
}
