/*
 * Gives typed access to the views of the activity_location_fetch_map layout: a MapView, two
 * MaterialButtons, five TextViews, two LinearLayouts and a plain View. All inflate overloads end
 * in ViewDataBinding.inflateInternal with R.layout.activity_location_fetch_map. The bind overloads
 * cast the result of ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() fills in the
 * component when none is given. No field is a nested binding, so the subclass has nothing to
 * observe.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityLocationFetchMapBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout boxLat;

  @NonNull
  public final LinearLayout boxLng;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final TextView lat;

  @NonNull
  public final TextView lng;

  /**
   * Held only as a reference; nothing in this binding or its subclass calls into the map.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final View oval;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPoi;

  /**
   * Parameter order follows field order, which differs from the slot order in the subclass. For
   * example, boxLat comes from slot 9 and mapView from slot 1.
   */
  public ActivityLocationFetchMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout boxLat, LinearLayout boxLng, MaterialButton btnClose,
      MaterialButton btnFinish, TextView lat, TextView lng, MapView mapView, View oval,
      TextView title, TextView tvAddress, TextView tvPoi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxLat = boxLat;
    this.boxLng = boxLng;
    this.btnClose = btnClose;
    this.btnFinish = btnFinish;
    this.lat = lat;
    this.lng = lng;
    this.mapView = mapView;
    this.oval = oval;
    this.title = title;
    this.tvAddress = tvAddress;
    this.tvPoi = tvPoi;
  }

  @NonNull
  public static ActivityLocationFetchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationFetchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocationFetchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationFetchMapBinding>inflateInternal(inflater, R.layout.activity_location_fetch_map, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLocationFetchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left detached.
    return ViewDataBinding.<ActivityLocationFetchMapBinding>inflateInternal(inflater, R.layout.activity_location_fetch_map, null, false, component);
  }

  public static ActivityLocationFetchMapBinding bind(@NonNull View view) {
    // Looks up the default component and forwards to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocationFetchMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's root belonging to this layout.
    return (ActivityLocationFetchMapBinding)bind(component, view, R.layout.activity_location_fetch_map);
  }
}
