/*
 * Declares the binding type for the follower layout, which has no view fields and no variables, so
 * it only carries the root view. Callers inflate the layout through one of the inflate overloads
 * or attach to an existing view through bind. Each path ends in a ViewDataBinding helper keyed on
 * R.layout.activity_follower.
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

public abstract class ActivityFollowerBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class; the concrete subclass passes 0 observed slots.
   */
  public ActivityFollowerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowerBinding>inflateInternal(inflater, R.layout.activity_follower, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowerBinding>inflateInternal(inflater, R.layout.activity_follower, null, false, component);
  }

  public static ActivityFollowerBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFollowerBinding)bind(component, view, R.layout.activity_follower);
  }
}
