/*
 * Supplies the concrete binding for the account management screen. mapBindings walks the root view
 * into an eight-slot array, and the private constructor passes slots to the superclass fields by
 * index. The layout has no variables or expressions, so the binding work is limited to keeping a
 * dirty-flag long and forwarding invalidation, lifecycle owner and execution to the included back
 * button binding. That included binding is observed as local field 0.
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

public class ActivityAccountManagementBindingImpl extends ActivityAccountManagementBinding {
  /**
   * Slot 1, the FrameLayout, holds one include of back_btn_dark whose binding lands in slot 2. The
   * size 8 must equal the count passed to mapBindings.
   */
  @Nullable
  private static final IncludedLayouts includedLayouts = new IncludedLayouts(8);
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    includedLayouts.setIncludes(1, 
                new String[] {"back_btn_dark"},
                new int[] {2},
                new int[] {R.layout.back_btn_dark});
    // Views with ids take slots 3 to 7, and slot 0 is the root LinearLayout. These indices must
    // match the casts in the private constructor; for example btn_delete is put at 7, and
    // bindings[7] becomes deleteBtn.
    viewIdMap.put(R.id.tv_title, 3);
    viewIdMap.put(R.id.tv_tip_label, 4);
    viewIdMap.put(R.id.tv_tip_title, 5);
    viewIdMap.put(R.id.tv_tip_con, 6);
    viewIdMap.put(R.id.btn_delete, 7);
  }
  // views
  @NonNull
  private final LinearLayout linearRoot;
  @NonNull
  private final FrameLayout frameRoot;

  public ActivityAccountManagementBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }
  private ActivityAccountManagementBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The value 1 reserves one observed local field, id 0, which onFieldChange routes to
    // onBackBtnChanged.
    super(bindingComponent, root, 1
      , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
      , (android.widget.Button) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    this.linearRoot.setTag(null);
    this.frameRoot = (android.widget.FrameLayout) bindings[1];
    this.frameRoot.setTag(null);
    // Registers backBtn as a child binding so that its rebind requests are tied to this binding.
    setContainedBinding(this.backBtn);
    setRootTag(root);
    // Ends with a full invalidation so the first binding pass is scheduled for this binding and
    // for the included one.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is set only here and stands for a full invalidation. Bit 0x1 is kept for backBtn
        // changes, as the flag mapping below records.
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
    // Pending work in the included binding also counts, so this returns true even when this
    // binding's own flags are zero.
    if (backBtn.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so the id and value are ignored and every call returns
    // true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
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
    // Only an all-fields notification sets bit 0x1 and returns true. Any other field id leaves the
    // flags unchanged and returns false.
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
        // Flags are cleared under the lock before the child runs, so a change reported during
        // executeBindingsOn sets new bits for the next pass.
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
