/*
 * Exposes typed references to the views of the activity_image_picker layout. These are two
 * RecyclerViews, a ProgressBar and its FrameLayout, a LinearLayout with a TextView, and a nested
 * binding for an included title bar. Each inflate overload resolves to
 * ViewDataBinding.inflateInternal with R.layout.activity_image_picker, and each bind overload
 * casts the binding that ViewDataBinding.bind returns. Overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;

public abstract class ActivityImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOpenPermission;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final LinearLayout rootPermissionTip;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvPhotoSet;

  @NonNull
  public final PickerDefaultTitleBarBinding titleBar;

  /**
   * The constructor only stores references; ActivityImagePickerBindingImpl casts them out of the
   * mapped view array before calling it.
   */
  public ActivityImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOpenPermission, ProgressBar loading, FrameLayout loadingRoot,
      LinearLayout rootPermissionTip, RecyclerView rvPhoto, RecyclerView rvPhotoSet,
      PickerDefaultTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenPermission = btnOpenPermission;
    this.loading = loading;
    this.loadingRoot = loadingRoot;
    this.rootPermissionTip = rootPermissionTip;
    this.rvPhoto = rvPhoto;
    this.rvPhotoSet = rvPhotoSet;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImagePickerBinding>inflateInternal(inflater, R.layout.activity_image_picker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root stands alone.
    return ViewDataBinding.<ActivityImagePickerBinding>inflateInternal(inflater, R.layout.activity_image_picker, null, false, component);
  }

  public static ActivityImagePickerBinding bind(@NonNull View view) {
    // Looks up the default component and forwards to the deprecated two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImagePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's root having been inflated from this layout.
    return (ActivityImagePickerBinding)bind(component, view, R.layout.activity_image_picker);
  }
}
