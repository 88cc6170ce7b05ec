/*
 * Gives typed access to the views of the activity_identity_verification layout: a nested binding
 * for the back button include, two FrameLayouts and a plain View. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. Both bind overloads cast what
 * ViewDataBinding.bind returns for an existing view. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityIdentityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding back;

  @NonNull
  public final FrameLayout btnByPwd;

  @NonNull
  public final FrameLayout btnBySms;

  @NonNull
  public final View divider;

  /**
   * The constructor only stores the references handed in; ActivityIdentityVerificationBindingImpl
   * resolves them from the inflated tree before calling it.
   */
  public ActivityIdentityVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackBtnDarkBinding back, FrameLayout btnByPwd, FrameLayout btnBySms,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnByPwd = btnByPwd;
    this.btnBySms = btnBySms;
    this.divider = divider;
  }

  @NonNull
  public static ActivityIdentityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIdentityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload; root supplies layout
    // parameters, and the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIdentityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIdentityVerificationBinding>inflateInternal(inflater, R.layout.activity_identity_verification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIdentityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the layout is inflated without a parent and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityIdentityVerificationBinding>inflateInternal(inflater, R.layout.activity_identity_verification, null, false, component);
  }

  public static ActivityIdentityVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIdentityVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, so this cast relies on the view's root
    // belonging to this layout.
    return (ActivityIdentityVerificationBinding)bind(component, view, R.layout.activity_identity_verification);
  }
}
