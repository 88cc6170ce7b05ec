/*
 * Declares typed handles for the home screen layout: a map view, a row of buttons, a badge, a
 * loading indicator and the root ConstraintLayout. There are no included layouts and no variables,
 * so the binding only offers views. Callers either inflate the layout through one of the inflate
 * overloads or attach to an existing view through bind. Each path ends in a ViewDataBinding helper
 * keyed on R.layout.activity_home, and the concrete subclass fills the fields from the mapped
 * views.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCamera;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final MaterialButton btnMy;

  /**
   * Container around btnMy; dotMy is mapped separately and is a TextView, not part of the button.
   */
  @NonNull
  public final FrameLayout btnMyRoot;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final MaterialButton btnSwitch;

  /**
   * Unlike the other buttons this one is a plain ImageView, so MaterialButton properties do not
   * apply.
   */
  @NonNull
  public final ImageView btnTheme;

  @NonNull
  public final TextView dotMy;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The root of the layout itself; the subclass fills it from slot 0 instead of keeping a separate
   * root field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing here is observed.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCamera, MaterialButton btnFollow, MaterialButton btnMy, FrameLayout btnMyRoot,
      MaterialButton btnRefresh, MaterialButton btnSwitch, ImageView btnTheme, TextView dotMy,
      MapView mapView, ProgressBar pbLoading, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCamera = btnCamera;
    this.btnFollow = btnFollow;
    this.btnMy = btnMy;
    this.btnMyRoot = btnMyRoot;
    this.btnRefresh = btnRefresh;
    this.btnSwitch = btnSwitch;
    this.btnTheme = btnTheme;
    this.dotMy = dotMy;
    this.mapView = mapView;
    this.pbLoading = pbLoading;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
