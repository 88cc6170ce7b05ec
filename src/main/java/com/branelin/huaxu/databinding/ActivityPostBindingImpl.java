/*
 * Finds the views of activity_post, wires its two included layouts as child bindings, and tracks
 * their dirty state in one bit mask. The constructor maps the tagged views into an array and hands
 * them to ActivityPostBinding. It then links the children and calls invalidateAll, which sets a
 * full-refresh bit and requests a rebind. Change callbacks from either child set that child's bit.
 * executeBindings clears the mask and rebinds both children, because the layout has no variables
 * of its own.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityPostBindingImpl extends ActivityPostBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four binding slots. View 0 contains layout_refresh_view, bound to slot 3, and view 1
    // contains back_btn_dark, bound to slot 2. These slot numbers must match the casts in the
    // private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_view"},
            new int[] {3},
            new int[] {R.layout.layout_refresh_view});
    sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
    sViewsWithIds = null;
  }

  @NonNull

  private final FrameLayout frameContainer;

  /**
   * Bit 0x1 is backBtn, 0x2 is refreshView and 0x4 is a full refresh. The mask starts with every
   * bit set, and the constructor's invalidateAll narrows it to 4.
   */
  private long mDirtyFlags = -1L;

  public ActivityPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2: backBtn is field 0 and refreshView is field 1, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (BackBtnDarkBinding) bindings[2]
        , (LayoutRefreshViewBinding) bindings[3]
        , (LinearLayout) bindings[0]
        );
    // Links the child to this binding so that its rebind requests are routed through this one.
    setContainedBinding(this.backBtn);
    this.frameContainer = (FrameLayout) bindings[1];
    // Clears the tag that was used to locate this view during mapping.
    this.frameContainer.setTag(null);
    setContainedBinding(this.refreshView);
    this.rootPost.setTag(null);
    // Stores this binding on the root view so a later bind on that view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4;
    }
    // Children are invalidated as well, so a full refresh reaches the included layouts.
    backBtn.invalidateAll();
    refreshView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (backBtn.hasPendingBindings()) {
        return true;
    }
    if (refreshView.hasPendingBindings()) {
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
      case 1 :
        return onRefreshViewFieldChanged((LayoutRefreshViewBinding) object, fieldId);
    }
    return false;
  }
  // field id 0 means "all fields changed"
  private boolean onBackBtnFieldChanged(BackBtnDarkBinding BackBtn, int fieldId) {
    // Only a change to all fields marks the child dirty; any other field id is ignored and returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRefreshViewFieldChanged(LayoutRefreshViewBinding RefreshView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the children run, so a change raised while they bind sets its
      // bit again rather than being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(backBtn);
    executeBindingsOn(refreshView);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    backBtn.setLifecycleOwner(lifecycleOwner);
    refreshView.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
      flag 0 (0x1L): backBtn
      flag 1 (0x2L): refreshView
    flag mapping end*/
}
