/*
 * Holds typed references to the activity_binding_phone layout: the included back button binding,
 * an area code MaterialButton, confirm and get-check-code Buttons, a divider, three EditTexts and
 * a TextView. Static factories either inflate that layout through inflateInternal or bind a view
 * already inflated from it through bind. The variants without a component argument pass
 * DataBindingUtil's default component into the deprecated overloads, so every path yields the
 * binding that ViewDataBinding builds for this layout id.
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

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityBindingPhoneBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final MaterialButton areaCodeBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final Button getCheckCodeBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText checkCodeEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView loginTypeSwitch;

  /**
   * Fields are filled strictly by argument position under new names. btnGetCheckCode becomes
   * getCheckCodeBtn, etCheckCode becomes checkCodeEdit, etPhone becomes phoneEdit and
   * switchLoginType becomes loginTypeSwitch. The two Button parameters and the three EditText
   * parameters share types, so a reordered call compiles but misassigns views.
   */
  public ActivityBindingPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBtn, MaterialButton btnAreaCode, Button btnConfirm, Button btnGetCheckCode,
      View divider, EditText etCheckCode, EditText etPassword, EditText etPhone,
      TextView switchLoginType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.areaCodeBtn = btnAreaCode;
    this.confirmBtn = btnConfirm;
    this.getCheckCodeBtn = btnGetCheckCode;
    this.divider = divider;
    this.checkCodeEdit = etCheckCode;
    this.passwordEdit = etPassword;
    this.phoneEdit = etPhone;
    this.loginTypeSwitch = switchLoginType;
  }

  /**
   * The view must come from activity_binding_phone, since the result of bind is cast to this type.
   */
  public static ActivityBindingPhoneBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindingPhoneBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBindingPhoneBinding)bind(component, view, R.layout.activity_binding_phone);
  }

  /**
   * Inflates with no parent and no attaching, so the root is returned standalone.
   */
  @NonNull
  public static ActivityBindingPhoneBinding fromInflater(@NonNull LayoutInflater inflater) {
    return fromInflaterNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated root is added to root. If it is false, root only
   * contributes layout parameters.
   */
  @NonNull
  public static ActivityBindingPhoneBinding fromInflaterWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return fromInflaterWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindingPhoneBinding fromInflaterWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_binding_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBindingPhoneBinding fromInflaterNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_binding_phone, null, false, component);
  }
}
