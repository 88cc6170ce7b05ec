/*
 * Locates the six id-bearing views of activity_publish plus its ConstraintLayout root and hands
 * them to ActivityPublishBinding. The layout has no includes, variables or observed fields. As a
 * result, the dirty mask only records whether a first bind is still pending, and executeBindings
 * just clears it.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public class ActivityPublishBindingImpl extends ActivityPublishBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids map to slots 1 to 6: top_bar, progress_bar, btn_close, rv_publish, btn_publish and
    // loading. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.btn_close, 3);
    sViewsWithIds.put(R.id.rv_publish, 4);
    sViewsWithIds.put(R.id.btn_publish, 5);
    sViewsWithIds.put(R.id.loading, 6);
  }

  @NonNull

  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public ActivityPublishBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root plus the six views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityPublishBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because nothing is observed; onFieldChange therefore always returns
    // false.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[5]
        , (ProgressBar) bindings[6]
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[4]
        , (FrameLayout) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag used to find the root during mapping.
    this.rootLayout.setTag(null);
    // Stores this binding on the root so a later bind on it finds this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is pushed to the views; clearing the mask is all that makes hasPendingBindings
      // return false afterward.
      mDirtyFlags = 0;
    }
  }
}
