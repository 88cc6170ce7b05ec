/*
 * Supplies the concrete binding for the phone-binding screen. mapBindings fills an eleven-slot
 * array from the root view, and the private constructor casts each slot into the superclass
 * fields. The layout defines no variables or expressions, so the work left is a dirty-flag long
 * and forwarding invalidation, lifecycle owner and execution to the included back button binding.
 * That binding is watched as local field 0.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityBindingPhoneBindingImpl extends ActivityBindingPhoneBinding {
  /**
   * Eleven slots: slot 0 is the root LinearLayout, slot 1 is the FrameLayout that holds the
   * back_btn_dark include, and slot 2 receives that include's binding.
   */
  @Nullable
  private static final IncludedLayouts includedLayouts = new IncludedLayouts(11);
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    includedLayouts.setIncludes(1, 
                new String[] {"back_btn_dark"},
                new int[] {2},
                new int[] {R.layout.back_btn_dark});
    // Slots 3 to 10 come from these ids, and the constructor casts must use the same numbers. For
    // example, et_checkCode at 6 becomes checkCodeEdit, btn_getCheckCode at 7 becomes
    // getCheckCodeBtn and switch_login_type at 10 becomes loginTypeSwitch.
    viewIdMap.put(R.id.divider, 3);
    viewIdMap.put(R.id.btn_area_code, 4);
    viewIdMap.put(R.id.et_phone, 5);
    viewIdMap.put(R.id.et_checkCode, 6);
    viewIdMap.put(R.id.btn_getCheckCode, 7);
    viewIdMap.put(R.id.et_password, 8);
    viewIdMap.put(R.id.btn_confirm, 9);
    viewIdMap.put(R.id.switch_login_type, 10);
  }
  // views
  @NonNull
  private final LinearLayout linearRoot;
  @NonNull
  private final FrameLayout frameRoot;

  public ActivityBindingPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
  }
  private ActivityBindingPhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass constructor, not slot order: bindings[9] (confirm) is
    // passed before bindings[7] (get check code), and bindings[5] (phone) comes after bindings[8]
    // (password).
    super(bindingComponent, root, 1
      , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
      , (com.google.android.material.button.MaterialButton) bindings[4]
      , (android.widget.Button) bindings[9]
      , (android.widget.Button) bindings[7]
      , (android.view.View) bindings[3]
      , (android.widget.EditText) bindings[6]
      , (android.widget.EditText) bindings[8]
      , (android.widget.EditText) bindings[5]
      , (android.widget.TextView) bindings[10]
      );
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    this.linearRoot.setTag(null);
    this.frameRoot = (android.widget.FrameLayout) bindings[1];
    this.frameRoot.setTag(null);
    // Makes backBtn a child of this binding so that its rebind requests go through this one.
    setContainedBinding(this.backBtn);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 records a full invalidation and is set only here. Bit 0x1 is kept for backBtn
        // changes.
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
    // Work pending in the included binding also makes this return true, even when this binding's
    // flags are zero.
    if (backBtn.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No layout variables exist, so the arguments are ignored and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner to the included binding too, so both observe the same lifecycle.
    backBtn.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onBackBtnChanged((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
    }
    return false;
  }
  private boolean onBackBtnChanged(BackBtnDarkBinding Back, int fieldId) {
    // Only an all-fields notification sets bit 0x1 and reports a change. Other field ids return
    // false without touching the flags.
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
        // Clearing the flags before the child executes lets any change raised during
        // executeBindingsOn set bits for the following pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(backBtn);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): backBtn
    flag mapping end*/
}
