/*
 * Declares the binding type for the login nav layout, which exposes two buttons and the root
 * SrcScrollFrameLayout as final fields set once in the constructor. The inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or bind with R.layout.activity_login_nav. When no
 * component is given, they use DataBindingUtil's default component.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.ui.login.SrcScrollFrameLayout;

public abstract class ActivityLoginNavBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPhone;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final SrcScrollFrameLayout flMain;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The three views come from the concrete
   * subclass, which casts them out of its mapped array.
   */
  public ActivityLoginNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnPhone, MaterialButton btnRegister, SrcScrollFrameLayout flMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPhone = btnPhone;
    this.btnRegister = btnRegister;
    this.flMain = flMain;
  }

  @NonNull
  public static ActivityLoginNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, which inflates with no parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, root supplies layout parameters; attachToRoot decides whether the
    // inflated view is also added to it, as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chosen here decides which concrete binding class ViewDataBinding builds, and
    // the result is cast to this type.
    return ViewDataBinding.<ActivityLoginNavBinding>inflateInternal(inflater, R.layout.activity_login_nav, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginNavBinding>inflateInternal(inflater, R.layout.activity_login_nav, null, false, component);
  }

  public static ActivityLoginNavBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginNavBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component first, then the view and the layout id, and casts the returned
    // ViewDataBinding.
    return (ActivityLoginNavBinding)bind(component, view, R.layout.activity_login_nav);
  }
}
