/*
 * Holds typed references to the activity_account_safe layout: the included back button binding, a
 * divider, two FrameLayout rows and three TextViews. Static factories either inflate the layout
 * through inflateInternal or bind an existing view through bind. The default binding component is
 * used unless one is passed to the deprecated variants, so all paths produce the binding that
 * ViewDataBinding builds for this layout id.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityAccountSafeBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout phoneItem;

  @NonNull
  public final FrameLayout pwdItem;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView pwdTip;

  /**
   * Fields are filled by argument position. itemPhone becomes phoneItem, itemPwd becomes pwdItem,
   * tvAreaCode becomes areaCode and tvPwdTip becomes pwdTip. Both FrameLayout parameters and all
   * three TextView parameters share a type, so a reordered call still compiles but points fields
   * at the wrong views.
   */
  public ActivityAccountSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBtn, View divider, FrameLayout itemPhone, FrameLayout itemPwd,
      TextView tvAreaCode, TextView tvPhone, TextView tvPwdTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.divider = divider;
    this.phoneItem = itemPhone;
    this.pwdItem = itemPwd;
    this.areaCode = tvAreaCode;
    this.phone = tvPhone;
    this.pwdTip = tvPwdTip;
  }

  /**
   * The view must come from activity_account_safe, since the result of bind is cast to this type.
   */
  public static ActivityAccountSafeBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSafeBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountSafeBinding)bind(component, view, R.layout.activity_account_safe);
  }

  /**
   * Passes no parent and no attaching, so the inflated root stands alone without container layout
   * parameters.
   */
  @NonNull
  public static ActivityAccountSafeBinding fromInflater(@NonNull LayoutInflater inflater) {
    return fromInflaterNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the root is added to the given parent. When it is false, the parent
   * is used only for layout parameters.
   */
  @NonNull
  public static ActivityAccountSafeBinding fromInflaterWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return fromInflaterWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSafeBinding fromInflaterWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_account_safe, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSafeBinding fromInflaterNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_account_safe, null, false, component);
  }
}
