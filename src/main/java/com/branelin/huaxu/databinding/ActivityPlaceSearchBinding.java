/*
 * Exposes the activity_place_search layout as typed fields: an included back-button binding, a
 * divider, a keyword EditText and a recycler list. Static factories either inflate the layout or
 * attach to an existing view. Each inflate or bind overload reaches ViewDataBinding with
 * R.layout.activity_place_search. A missing component is replaced by DataBindingUtil's default
 * component. Because the back button is itself a binding (BackBtnDarkBinding), the concrete
 * subclass must keep that nested binding in step with this one.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;

@SuppressWarnings("deprecation")
public abstract class ActivityPlaceSearchBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final RecyclerView rvPlace;

  /**
   * The constructor parameter is named back but is stored in the field backBtn. Callers pass the
   * included binding here, not a plain view.
   */
  public ActivityPlaceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding back, View divider, EditText etKeyword, RecyclerView rvPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = back;
    this.divider = divider;
    this.etKeyword = etKeyword;
    this.rvPlace = rvPlace;
  }

  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root comes back detached for the caller to place.
    return (ActivityPlaceSearchBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_place_search, null, false, component);
  }

  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the inflated tree to root. The returned binding
    // still wraps the layout's own root.
    return (ActivityPlaceSearchBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_place_search, root, attachToRoot, component);
  }

  public static ActivityPlaceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaceSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class picks the binding type for the view from the layout id.
    return (ActivityPlaceSearchBinding)bind(component, view, R.layout.activity_place_search);
  }
}
