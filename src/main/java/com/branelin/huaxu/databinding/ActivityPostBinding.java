/*
 * Gives typed access to the views of the activity_post layout: a back-button include, a
 * refresh-view include and a LinearLayout root. The inflate overloads create that layout, and the
 * bind overloads wrap a view already inflated from it. Both paths go through ViewDataBinding, and
 * the result is cast to this type, so callers only see these three fields.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityPostBinding extends ViewDataBinding {

  /**
   * Child binding for the included back_btn_dark layout; the include's own views are reached
   * through it, not through this class.
   */
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final LayoutRefreshViewBinding refreshView;

  @NonNull
  public final LinearLayout rootPost;

  /**
   * Receives the child bindings and root that the concrete subclass has already located.
   * _localFieldCount is how many observed fields that subclass tracks, which is 2 in
   * ActivityPostBindingImpl.
   */
  public ActivityPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBtn, LayoutRefreshViewBinding refreshView, LinearLayout rootPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.refreshView = refreshView;
    this.rootPost = rootPost;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on, with no parent and no attachment, so the returned root has
    // no layout params from a parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null only with
    // attachToRoot false.
    return ViewDataBinding.<ActivityPostBinding>inflateInternal(inflater, R.layout.activity_post, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPostBinding>inflateInternal(inflater, R.layout.activity_post, null, false, component);
  }

  public static ActivityPostBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_post; the cast in the two-argument form fails if a
    // binding of another type is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPostBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPostBinding)bind(component, view, R.layout.activity_post);
  }
}
