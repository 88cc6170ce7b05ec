/*
 * Locates the views of activity_privacy_settings, hands them to ActivityPrivacySettingsBinding,
 * and keeps the included back button as its only child binding. Two FrameLayouts are kept
 * privately and have their mapping tags cleared. invalidateAll sets a full-refresh bit and
 * requests a rebind. A change callback from the back button sets bit 0x1. executeBindings clears
 * the mask and rebinds the child, since the layout declares no variables.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityPrivacySettingsBindingImpl extends ActivityPrivacySettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots. back_btn_dark is included inside view 1 and bound to slot 2. tv_title, webView
    // and pb_loading are plain views with ids, placed in slots 3 to 5. Slots 0 and 1 hold the two
    // FrameLayouts.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.webView, 4);
    sViewsWithIds.put(R.id.pb_loading, 5);
  }

  @NonNull

  private final FrameLayout titleFrame;

  @NonNull

  private final FrameLayout webFrame;

  /**
   * Bit 0x1 is backBtn and 0x2 is the full refresh. The mask starts with all bits set until the
   * constructor's invalidateAll sets it to 2.
   */
  private long mDirtyFlags = -1L;

  public ActivityPrivacySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPrivacySettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the back button is observed field 0, the only case in onFieldChange.
    super(bindingComponent, root, 1
        , (BackBtnDarkBinding) bindings[2]
        , (ProgressBar) bindings[5]
        , (TextView) bindings[3]
        , (WebView) bindings[4]
        );
    // Links the child so its rebind requests go through this binding.
    setContainedBinding(this.backBtn);
    this.titleFrame = (FrameLayout) bindings[0];
    this.titleFrame.setTag(null);
    this.webFrame = (FrameLayout) bindings[1];
    this.webFrame.setTag(null);
    // Stores this binding on the root view so a later bind finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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
    // Pending work in the child counts even when this binding's own mask is zero.
    if (backBtn.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onBackBtnFieldChanged((BackBtnDarkBinding) object, fieldId);
    }
    return false;
  }
  // field id 0 means "all fields changed"
  private boolean onBackBtnFieldChanged(BackBtnDarkBinding BackBtn, int fieldId) {
    // Any field id other than the all-fields id leaves the mask unchanged and returns false.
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
      // Cleared before the child runs, so a change raised during its binding is kept.
      mDirtyFlags = 0;
    }
    executeBindingsOn(backBtn);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    backBtn.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
      flag 0 (0x1L): backBtn
    flag mapping end*/
}
