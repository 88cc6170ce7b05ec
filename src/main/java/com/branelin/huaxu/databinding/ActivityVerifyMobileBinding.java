/*
 * Exposes the views of the verify-mobile layout as final fields and offers static factories that
 * either inflate that layout or bind a view tree already inflated from it. The three short
 * factories supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_verify_mobile and cast the result to this type. A concrete subclass passes all
 * field values once through the constructor, and they cannot change afterwards.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityVerifyMobileBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included back-button layout rather than a plain view, so its button
   * is reached through backBinding.btnBack.
   */
  @NonNull
  public final BackBtnDarkBinding backBinding;

  @NonNull
  public final Button btnGetCheckCode;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etCheckCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final Button rightBtn;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPhone;

  /**
   * The concrete subclass calls this with views it has already located in the inflated tree.
   * _localFieldCount tells the base class how many observed local fields to track, for example 1
   * when the included binding is watched.
   */
  public ActivityVerifyMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBinding, Button btnGetCheckCode, View divider, EditText etCheckCode,
      EditText etPassword, Button rightBtn, TextView tvCode, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBinding = backBinding;
    this.btnGetCheckCode = btnGetCheckCode;
    this.divider = divider;
    this.etCheckCode = etCheckCode;
    this.etPassword = etPassword;
    this.rightBtn = rightBtn;
    this.tvCode = tvCode;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVerifyMobileBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMobileBinding inflateLayoutWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityVerifyMobileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_verify_mobile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMobileBinding inflateLayoutWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns the inflated tree unattached, so no parent supplies
    // layout parameters for its root.
    return (ActivityVerifyMobileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_verify_mobile, null, false, component);
  }

  @Deprecated
  public static ActivityVerifyMobileBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for R.layout.activity_verify_mobile through the given component and
    // casts it to this type.
    return (ActivityVerifyMobileBinding)ViewDataBinding.bind(component, view, R.layout.activity_verify_mobile);
  }
}
