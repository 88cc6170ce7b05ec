/*
 * Gives typed access to the views of activity_publish: close and publish buttons, two progress
 * bars, a RecyclerView and a top bar. The inflate overloads create that layout, and the bind
 * overloads wrap a view already inflated from it. Every path ends in ViewDataBinding, and the
 * result is cast to this type. The layout has no includes or variables, so the fields are the
 * whole interface.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityPublishBinding extends ViewDataBinding {

  /**
   * Fields differ in name from the layout ids. closeButton, publishButton, loadingBar and
   * publishList hold the views with ids btn_close, btn_publish, loading and rv_publish.
   */
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton publishButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView publishList;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Parameter order matches the slots that ActivityPublishBindingImpl casts: 3, 5, 6, 2, 4 and 1.
   * Swapping two parameters of the same view type would still compile but bind the wrong view.
   */
  public ActivityPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, MaterialButton btnPublish, ProgressBar loading,
      ProgressBar progressBar, RecyclerView rvPublish, FrameLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = btnClose;
    this.publishButton = btnPublish;
    this.loadingBar = loading;
    this.progressBar = progressBar;
    this.publishList = rvPublish;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is also added to root.
    return ViewDataBinding.<ActivityPublishBinding>inflateInternal(inflater, R.layout.activity_publish, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPublishBinding>inflateInternal(inflater, R.layout.activity_publish, null, false, component);
  }

  public static ActivityPublishBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_publish, or the cast in the two-argument form
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPublishBinding)bind(component, view, R.layout.activity_publish);
  }
}
