/*
 * Declares the handles for the activity_chat layout: two nested bindings, a divider and a title
 * TextView. It also provides static inflate and bind entry points. Every entry point ends in
 * ViewDataBinding with R.layout.activity_chat, and the overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent().
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding backBinding;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LayoutRefreshViewBinding refreshViewBinding;

  @NonNull
  public final TextView titleText;

  /**
   * Fields are final and set once here, from views and nested bindings that a subclass has already
   * found and cast.
   */
  public ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBinding, View dividerView,
      LayoutRefreshViewBinding refreshViewBinding, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBinding = backBinding;
    this.dividerView = dividerView;
    this.refreshViewBinding = refreshViewBinding;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityChatBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the tree comes back detached and the caller must
    // attach getRoot().
    return (ActivityChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  @NonNull
  public static ActivityChatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return (ActivityChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  public static ActivityChatBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bindView(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_chat layout for this cast to hold.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
