/*
 * Holds typed references to the avatar crop layout: a cancel button, a finish button and a
 * CropImageView. Static factories either inflate activity_avatar_crop with inflateInternal or bind
 * an already inflated view with bind. The variants without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;
import com.branelin.huaxu.common.cropimage.CropImageView;

public abstract class ActivityAvatarCropBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final CropImageView cropView;

  /**
   * Both Button parameters share a type and are matched by position: btnCancel becomes cancelBtn
   * and btnFinish becomes finishBtn. Swapping them still compiles.
   */
  public ActivityAvatarCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnFinish, CropImageView ivCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = btnCancel;
    this.finishBtn = btnFinish;
    this.cropView = ivCrop;
  }

  /**
   * The view must be inflated from activity_avatar_crop, because bind's result is cast to this
   * type.
   */
  public static ActivityAvatarCropBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAvatarCropBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAvatarCropBinding)bind(component, view, R.layout.activity_avatar_crop);
  }

  /**
   * Uses a null parent and false for attaching, so the root gets no container layout parameters.
   */
  @NonNull
  public static ActivityAvatarCropBinding fromInflater(@NonNull LayoutInflater inflater) {
    return fromInflaterNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only provides layout parameters.
   */
  @NonNull
  public static ActivityAvatarCropBinding fromInflaterWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return fromInflaterWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAvatarCropBinding fromInflaterWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_avatar_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAvatarCropBinding fromInflaterNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_avatar_crop, null, false, component);
  }
}
