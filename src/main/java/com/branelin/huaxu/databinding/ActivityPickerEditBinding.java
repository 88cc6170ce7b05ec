/*
 * Gives typed access to the fourteen id-carrying views of activity_picker_edit. These include
 * material and image buttons, text views, several frames, a constraint box, a pager and two
 * recycler lists. Static factories either inflate the layout or attach to a view that already
 * exists. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.activity_picker_edit. Every bind overload reaches the base bind with the same id. A
 * missing component is replaced by DataBindingUtil's default component, and each result is cast to
 * this type because the base class chooses the concrete binding from that layout id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

@SuppressWarnings("deprecation")
public abstract class ActivityPickerEditBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView adjustRv;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnMatch;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final FrameLayout editorView;

  @NonNull
  public final RecyclerView filterRv;

  @NonNull
  public final ConstraintLayout placeBox;

  @NonNull
  public final FrameLayout textWrapper;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Views arrive in alphabetical field order, from adjustRv to viewPager2, not in layout order.
   * The subclass maps its slots onto these positions, so the two signatures must change together.
   * Several parameters share a type (two MaterialButtons, two ImageViews, three FrameLayouts,
   * three TextViews), so a swapped argument still compiles.
   */
  public ActivityPickerEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView adjustRv, MaterialButton btnBack, ImageView btnLocation, ImageView btnMatch,
      MaterialButton btnRight, FrameLayout editorView, RecyclerView filterRv,
      ConstraintLayout placeBox, FrameLayout textWrapper, FrameLayout topBar, TextView tvAddress,
      TextView tvAddressTip, TextView tvTitle, ViewPager2 viewPager2) {
    // _localFieldCount goes to the base class unchanged. The views below are stored as given, with
    // no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustRv = adjustRv;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.btnMatch = btnMatch;
    this.btnRight = btnRight;
    this.editorView = editorView;
    this.filterRv = filterRv;
    this.placeBox = placeBox;
    this.textWrapper = textWrapper;
    this.topBar = topBar;
    this.tvAddress = tvAddress;
    this.tvAddressTip = tvAddressTip;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityPickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container.
    return (ActivityPickerEditBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_picker_edit, null, false, component);
  }

  @NonNull
  public static ActivityPickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the new tree is added to root. The binding
    // still refers to the layout's own root.
    return (ActivityPickerEditBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_picker_edit, root, attachToRoot, component);
  }

  public static ActivityPickerEditBinding bind(@NonNull View view) {
    // Uses the default component, so callers without a custom component can bind an inflated view
    // directly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickerEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class find or create the matching binding for the view.
    return (ActivityPickerEditBinding)bind(component, view, R.layout.activity_picker_edit);
  }
}
