/*
 * Exposes the activity_bubble layout's views as typed fields, including the binding of an included
 * refresh layout. It also offers static ways to inflate that layout or bind an existing root.
 * Every static path ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_bubble,
 * and the overloads without a component supply DataBindingUtil.getDefaultComponent().
 * ActivityBubbleBindingImpl supplies the field values through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityBubbleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final View divider;

  /**
   * This is a nested binding, not a view. The subclass registers it as a contained binding and
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutRefreshViewBinding refreshViewBinding;

  @NonNull
  public final LinearLayout recommendRoot;

  @NonNull
  public final RecyclerView recommendList;

  public ActivityBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, View divider, LayoutRefreshViewBinding refreshViewBinding,
      LinearLayout recommendRoot, RecyclerView recommendList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.divider = divider;
    this.refreshViewBinding = refreshViewBinding;
    this.recommendRoot = recommendRoot;
    this.recommendList = recommendList;
  }

  @NonNull
  public static ActivityBubbleBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBubbleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the returned tree is detached and the caller must
    // attach getRoot().
    return (ActivityBubbleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bubble, null, false, component);
  }

  @NonNull
  public static ActivityBubbleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBubbleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBubbleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bubble, root, attachToRoot, component);
  }

  public static ActivityBubbleBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBubbleBinding bindView(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_bubble layout for the cast to hold.
    return (ActivityBubbleBinding)bind(component, view, R.layout.activity_bubble);
  }
}
