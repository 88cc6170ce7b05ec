/*
 * Offers typed references to the views of the activity_login layout. These are three EditTexts,
 * two Buttons, two MaterialButtons, four TextViews, a LinearLayout, a RelativeLayout, a plain View
 * and a BackBtnDarkBinding for an included layout. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_login, and every bind overload casts the
 * result of ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding back;

  @NonNull
  public final LinearLayout boxCheckCode;

  @NonNull
  public final MaterialButton btnAreaCode;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button btnGetCheckCode;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etCheckCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final MaterialButton eyeBtn;

  @NonNull
  public final TextView labelPwd;

  @NonNull
  public final TextView switchLoginType;

  @NonNull
  public final TextView tvCheckCode;

  @NonNull
  public final RelativeLayout wrapPassword;

  /**
   * Stores the fifteen references as given, in the order of the parameter list; nothing is checked
   * for null here.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding back, LinearLayout boxCheckCode, MaterialButton btnAreaCode,
      Button btnCommit, Button btnGetCheckCode, TextView btnRegister, View divider,
      EditText etCheckCode, EditText etPassword, EditText etPhone, MaterialButton eyeBtn,
      TextView labelPwd, TextView switchLoginType, TextView tvCheckCode,
      RelativeLayout wrapPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.boxCheckCode = boxCheckCode;
    this.btnAreaCode = btnAreaCode;
    this.btnCommit = btnCommit;
    this.btnGetCheckCode = btnGetCheckCode;
    this.btnRegister = btnRegister;
    this.divider = divider;
    this.etCheckCode = etCheckCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.eyeBtn = eyeBtn;
    this.labelPwd = labelPwd;
    this.switchLoginType = switchLoginType;
    this.tvCheckCode = tvCheckCode;
    this.wrapPassword = wrapPassword;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the non-deprecated overloads route through it and its two-argument
   * sibling.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Looks up the default component and forwards to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, so the cast relies on the view's root
    // belonging to the login layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
