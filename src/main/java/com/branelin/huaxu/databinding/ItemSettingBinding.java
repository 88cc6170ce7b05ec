/*
 * Gives typed access to the item_setting layout: a FrameLayout named btnUsingHelp, two TextViews
 * (tvTitle and tipRight) and an ImageView named ivArrow. bind wraps a view that is already
 * inflated, and inflate builds the layout. The overloads without a component forward the default
 * component to the overloads that take one, which cast the library's result to this type.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ItemSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnUsingHelp;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tipRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four views must arrive in this parameter order; ItemSettingBindingImpl passes slots 0, 3,
   * 2 and 1 to match it.
   */
  public ItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnUsingHelp, ImageView ivArrow, TextView tipRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUsingHelp = btnUsingHelp;
    this.ivArrow = ivArrow;
    this.tipRight = tipRight;
    this.tvTitle = tvTitle;
  }

  public static ItemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, and the cast expects it to
    // be this type.
    return (ItemSettingBinding)bind(component, view, R.layout.item_setting);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSettingBinding)inflateInternal(inflater, R.layout.item_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout is inflated detached.
    return (ItemSettingBinding)inflateInternal(inflater, R.layout.item_setting, null, false, component);
  }
}
