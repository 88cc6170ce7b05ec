/*
 * Exposes the tab strip and pager of the activity_photo_picker layout as typed fields, and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Each overload ends in a ViewDataBinding call keyed by R.layout.activity_photo_picker. When the
 * caller gives no component, DataBindingUtil's default component is used. The cast on the result
 * works because the base class picks the concrete binding for that layout id.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.branelin.huaxu.R;

@SuppressWarnings("deprecation")
public abstract class ActivityPhotoPickerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Subclasses pass in views they have already found in the inflated tree. They are stored as
   * given, and _localFieldCount goes to the base class unchanged.
   */
  public ActivityPhotoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not added to any
    // container until the caller adds it.
    return (ActivityPhotoPickerBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_photo_picker, null, false, component);
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated views are added to root. Either way
    // the binding wraps the layout's own root view.
    return (ActivityPhotoPickerBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_photo_picker, root, attachToRoot, component);
  }

  public static ActivityPhotoPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding type to build around an existing view.
    return (ActivityPhotoPickerBinding)bind(component, view, R.layout.activity_photo_picker);
  }
}
