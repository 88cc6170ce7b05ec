/*
 * Supplies the concrete binding for the activity_account_safe screen. mapBindings fills a
 * nine-slot array from the root view, and the private constructor casts each slot into the
 * superclass fields. With no variables or expressions in the layout, the remaining work is a
 * dirty-flag long plus forwarding invalidation, lifecycle owner and execution to the included back
 * button binding. Changes from that binding arrive as local field 0.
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

public class ActivityAccountSafeBindingImpl extends ActivityAccountSafeBinding {
  /**
   * Nine slots: slot 0 is the root LinearLayout, slot 1 is the FrameLayout that holds the
   * back_btn_dark include, and slot 2 receives that include's binding.
   */
  @Nullable
  private static final IncludedLayouts includedLayouts = new IncludedLayouts(9);
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    includedLayouts.setIncludes(1, 
                new String[] {"back_btn_dark"},
                new int[] {2},
                new int[] {R.layout.back_btn_dark});
    // Slot order follows this map, not the constructor's argument order. For example, item_pwd at
    // 7 is passed before tv_area_code at 5, and tv_pwd_tip at 8 ends up as pwdTip.
    viewIdMap.put(R.id.divider, 3);
    viewIdMap.put(R.id.item_phone, 4);
    viewIdMap.put(R.id.tv_area_code, 5);
    viewIdMap.put(R.id.tv_phone, 6);
    viewIdMap.put(R.id.item_pwd, 7);
    viewIdMap.put(R.id.tv_pwd_tip, 8);
  }
  // views
  @NonNull
  private final LinearLayout linearRoot;
  @NonNull
  private final FrameLayout frameRoot;

  public ActivityAccountSafeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }
  private ActivityAccountSafeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field is reserved, and its id 0 is the backBtn case in onFieldChange.
    super(bindingComponent, root, 1
      , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
      , (android.view.View) bindings[3]
      , (android.widget.FrameLayout) bindings[4]
      , (android.widget.FrameLayout) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[8]
      );
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    this.linearRoot.setTag(null);
    this.frameRoot = (android.widget.FrameLayout) bindings[1];
    this.frameRoot.setTag(null);
    // Links the included binding as a child so that its rebinds are coordinated through this
    // binding.
    setContainedBinding(this.backBtn);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidation, separate from bit 0x1, which records backBtn changes.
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
    // Returns true if either this binding's flags or the included binding have work pending.
    if (backBtn.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no layout variables, so the arguments are not stored and true is returned for
    // every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding, so both bindings follow one lifecycle.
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
    // Only BR._all dirties bit 0x1. Any other field id returns false with the flags left as they
    // were.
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
        // Flags are reset before the child executes, so bits set during executeBindingsOn survive
        // for the next pass.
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
