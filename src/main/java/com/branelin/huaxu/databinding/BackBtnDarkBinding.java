/*
 * Exposes the single back button of the back_btn_dark layout, along with static factories that
 * inflate or bind it. The short factories supply DataBindingUtil's default component and delegate
 * to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.back_btn_dark and cast the result. The verify-mobile binding
 * also holds this type as a field, since it embeds this layout.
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

public abstract class BackBtnDarkBinding extends ViewDataBinding {
  /**
   * Set once through the constructor; BackBtnDarkBindingImpl fills it from slot 0 of its mapped
   * array.
   */
  @NonNull
  public final MaterialButton btnBack;

  public BackBtnDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
  }

  @NonNull
  public static BackBtnDarkBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BackBtnDarkBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BackBtnDarkBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackBtnDarkBinding inflateLayoutWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (BackBtnDarkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.back_btn_dark, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BackBtnDarkBinding inflateLayoutWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the button tree unattached.
    return (BackBtnDarkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.back_btn_dark, null, false, component);
  }

  @Deprecated
  public static BackBtnDarkBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (BackBtnDarkBinding)ViewDataBinding.bind(component, view, R.layout.back_btn_dark);
  }
}
