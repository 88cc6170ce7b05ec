/*
 * Declares the typed views of the password form and the static ways to get an instance, by
 * inflating activity_set_pwd or by binding an existing view from it. The title bar is held as a
 * nested binding, not as a view, and it comes from the back button include. The overloads without
 * a component use the default DataBindingComponent and pass it on, ending in inflateInternal or
 * bind with this layout's id.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

/**
 * Binding for activity_set_pwd: old, new and confirm password inputs, each with its own
 * visibility toggle, under a title bar with the included back button.
 */
public abstract class ActivitySetPwdBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnConfirmPwdEye;

  @NonNull
  public final MaterialButton btnNewPwdEye;

  @NonNull
  public final MaterialButton btnOldPwdEye;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final LinearLayout layoutOldPwd;

  /**
   * A nested binding for back_btn_dark; its views are reached through it rather than as fields
   * here.
   */
  @NonNull
  public final BackBtnDarkBinding titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view arguments come in field order, which must match the casts in the Impl.
   */
  public ActivitySetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnConfirmPwdEye, MaterialButton btnNewPwdEye, MaterialButton btnOldPwdEye,
      Button btnSubmit, EditText etConfirmPwd, EditText etNewPwd, EditText etOldPwd,
      LinearLayout layoutOldPwd, BackBtnDarkBinding titleBar, TextView tvTitle) {
    // The implementation passes 1 local field here, for the included title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmPwdEye = btnConfirmPwdEye;
    this.btnNewPwdEye = btnNewPwdEye;
    this.btnOldPwdEye = btnOldPwdEye;
    this.btnSubmit = btnSubmit;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.layoutOldPwd = layoutOldPwd;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that takes a component, with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_set_pwd and returns the binding created for its root.
    return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, R.layout.activity_set_pwd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have no container to resolve against.
    return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, R.layout.activity_set_pwd, null, false, component);
  }

  public static ActivitySetPwdBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root inflated from activity_set_pwd.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_set_pwd.
    return (ActivitySetPwdBinding)bind(component, view, R.layout.activity_set_pwd);
  }
}
