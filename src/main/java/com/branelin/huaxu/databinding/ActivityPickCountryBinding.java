/*
 * Exposes the five id-carrying views of activity_pick_country as typed fields. They are a back
 * icon, a divider, a recycler list, a SideBar and a letter text view. Static factories either
 * inflate that layout or attach to an existing view. Each inflate and bind overload ends in
 * ViewDataBinding using R.layout.activity_pick_country. When no component is given,
 * DataBindingUtil's default component is used. The casts hold because the base class chooses the
 * concrete binding from that layout id.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;
import com.branelin.huaxu.countrypick.SideBar;

@SuppressWarnings("deprecation")
public abstract class ActivityPickCountryBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvPick;

  @NonNull
  public final SideBar side;

  @NonNull
  public final TextView tvLetter;

  /**
   * Parameters come in alphabetical field order, not layout order. The subclass reorders them from
   * its slot array, so a view added to the layout has to be added here and there in matching
   * positions.
   */
  public ActivityPickCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivBack, RecyclerView rvPick, SideBar side, TextView tvLetter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivBack = ivBack;
    this.rvPick = rvPick;
    this.side = side;
    this.tvLetter = tvLetter;
  }

  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the root is returned detached, and the caller decides
    // where it goes.
    return (ActivityPickCountryBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_pick_country, null, false, component);
  }

  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the inflated tree to root. The binding still
    // wraps the layout's own root.
    return (ActivityPickCountryBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_pick_country, root, attachToRoot, component);
  }

  public static ActivityPickCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickCountryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class resolves the binding type from the layout id and the given view.
    return (ActivityPickCountryBinding)bind(component, view, R.layout.activity_pick_country);
  }
}
