/*
 * Gives typed access to the views of activity_register: an included back button plus the inputs,
 * buttons and labels of a form with phone, area code, check code, nickname and password. Text
 * fields include a password toggle, a tip and agreement and policy texts. The inflate overloads
 * create the layout, and the bind overloads wrap a view already inflated from it. Both go through
 * ViewDataBinding and cast the result to this type. The class holds views only; reading input and
 * handling clicks are left to the caller through these fields.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

  /**
   * Child binding for the back_btn_dark include; its inner views are reached through it.
   */
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final LinearLayout checkCodeBox;

  @NonNull
  public final ImageView agreeIcon;

  @NonNull
  public final FrameLayout agreeBox;

  @NonNull
  public final MaterialButton areaCodeButton;

  @NonNull
  public final Button commitButton;

  @NonNull
  public final Button getCheckCodeButton;

  /**
   * headButton and headImage are two separate ImageViews, taken from the btnHead and ivHead
   * arguments.
   */
  @NonNull
  public final ImageView headButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText checkCodeInput;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * Receives the eyeBtn argument.
   */
  @NonNull
  public final MaterialButton passwordToggle;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView checkCodeText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView passwordTipText;

  @NonNull
  public final RelativeLayout passwordWrapper;

  /**
   * Arguments are stored in the fields in the order listed, and several fields are renamed.
   * boxCheckCode goes to checkCodeBox, btnAgree to agreeIcon, btnAgreeBox to agreeBox and labelPwd
   * to passwordLabel. tvPwdTip goes to passwordTipText and wrapPassword to passwordWrapper. A
   * concrete subclass must pass the views in exactly this order. Several adjacent parameters share
   * a type, such as the four EditTexts, so a misordered call still compiles.
   */
  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBtn, LinearLayout boxCheckCode, ImageView btnAgree,
      FrameLayout btnAgreeBox, MaterialButton btnAreaCode, Button btnCommit,
      Button btnGetCheckCode, ImageView btnHead, TextView btnLogin, EditText etCheckCode,
      EditText etNickname, EditText etPassword, EditText etPhone, MaterialButton eyeBtn,
      ImageView ivHead, TextView labelPwd, ScrollView scrollView, TextView tvAgreement,
      TextView tvCheckCode, TextView tvPolicy, TextView tvPwdTip, RelativeLayout wrapPassword) {
    // _localFieldCount is the number of observed fields the concrete subclass tracks, including
    // the back-button include.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.checkCodeBox = boxCheckCode;
    this.agreeIcon = btnAgree;
    this.agreeBox = btnAgreeBox;
    this.areaCodeButton = btnAreaCode;
    this.commitButton = btnCommit;
    this.getCheckCodeButton = btnGetCheckCode;
    this.headButton = btnHead;
    this.loginButton = btnLogin;
    this.checkCodeInput = etCheckCode;
    this.nicknameInput = etNickname;
    this.passwordInput = etPassword;
    this.phoneInput = etPhone;
    this.passwordToggle = eyeBtn;
    this.headImage = ivHead;
    this.passwordLabel = labelPwd;
    this.scrollView = scrollView;
    this.agreementText = tvAgreement;
    this.checkCodeText = tvCheckCode;
    this.policyText = tvPolicy;
    this.passwordTipText = tvPwdTip;
    this.passwordWrapper = wrapPassword;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is also added to root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the root gets no layout params from one.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_register.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view belongs to a different layout's binding.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
