/*
 * Supplies the concrete binding for the avatar crop screen. mapBindings fills a four-slot array
 * from the root, and the private constructor casts slots 1 to 3 into the superclass fields. The
 * binding has no included layouts, no observed fields and no expressions, so the dirty flag is the
 * only state it keeps.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.branelin.huaxu.R;

public class ActivityAvatarCropBindingImpl extends ActivityAvatarCropBinding {
  /**
   * Null here because the layout contains no include elements.
   */
  @Nullable
  private static final IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slot 0 is the root FrameLayout. Slots 1 to 3 come from these ids, so iv_crop at 1 becomes
    // cropView and btn_finish at 3 becomes finishBtn.
    viewIdMap.put(R.id.iv_crop, 1);
    viewIdMap.put(R.id.btn_cancel, 2);
    viewIdMap.put(R.id.btn_finish, 3);
  }
  // views
  @NonNull
  private final FrameLayout frameRoot;

  public ActivityAvatarCropBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private ActivityAvatarCropBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[2]
      , (android.widget.Button) bindings[3]
      , (com.branelin.huaxu.common.cropimage.CropImageView) bindings[1]
      );
    this.frameRoot = (android.widget.FrameLayout) bindings[0];
    this.frameRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices here because nothing else can mark this binding dirty.
        mDirtyFlags = 0x1L;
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass, since there are no bindings to evaluate.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
