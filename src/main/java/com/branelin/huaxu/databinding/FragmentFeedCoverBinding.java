/*
 * Exposes the feed cover screen, whose only named part is the included refresh layout. That part
 * is reached as a nested binding, not as a plain view. The inflate overloads and bind pass the
 * default component and go to the ViewDataBinding helpers with R.layout.fragment_feed_cover. The
 * concrete subclass supplies the nested binding from its included slot.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

/**
 * Binding for fragment_feed_cover: a root frame around the included pull-to-refresh list.
 */
public abstract class FragmentFeedCoverBinding extends ViewDataBinding {
  /**
   * This is a binding, not a view. Reach the refresh layout's views through its own fields.
   */
  @NonNull
  public final LayoutRefreshViewBinding refreshView;

  /**
   * The view arguments come in field order, which must match the casts in the Impl.
   */
  public FragmentFeedCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutRefreshViewBinding refreshView) {
    // The subclass passes one here, which reserves the single observed field for the nested
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshView = refreshView;
  }

  @NonNull
  public static FragmentFeedCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout params, and the root is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentFeedCoverBinding>inflateInternal(inflater, R.layout.fragment_feed_cover, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFeedCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached and the root's layout params are dropped.
    return ViewDataBinding.<FragmentFeedCoverBinding>inflateInternal(inflater, R.layout.fragment_feed_cover, null, false, component);
  }

  public static FragmentFeedCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedCoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_feed_cover.
    return (FragmentFeedCoverBinding)bind(component, view, R.layout.fragment_feed_cover);
  }
}
