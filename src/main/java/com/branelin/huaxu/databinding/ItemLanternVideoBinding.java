/*
 * Gives typed access to the item_lantern_video layout, whose one exposed view is a
 * LanternVideoView held in playerView. The bind overloads wrap a view that is already inflated,
 * and the inflate overloads build the layout. The shorter overloads pass the default binding
 * component on to the longer ones, which cast the data binding library's result to this type.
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
import com.branelin.huaxu.common.photo.lantern.LanternVideoView;

public abstract class ItemLanternVideoBinding extends ViewDataBinding {
  @NonNull
  public final LanternVideoView playerView;

  /**
   * Subclasses hand in the view they found in the layout; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public ItemLanternVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanternVideoView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  public static ItemLanternVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanternVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLanternVideoBinding)bind(component, view, R.layout.item_lantern_video);
  }

  @NonNull
  public static ItemLanternVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanternVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLanternVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemLanternVideoBinding)inflateInternal(inflater, R.layout.item_lantern_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLanternVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is not attached and gets no layout params from a
    // container.
    return (ItemLanternVideoBinding)inflateInternal(inflater, R.layout.item_lantern_video, null, false, component);
  }
}
