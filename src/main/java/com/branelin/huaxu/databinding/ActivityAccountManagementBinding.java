/*
 * Holds typed references to the views of the activity_account_management layout and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Factories
 * without a component argument pass DataBindingUtil's default component, and the deprecated
 * variants accept one directly. Every inflating path ends in inflateInternal with the same layout
 * id, and the binding path ends in bind, so the object returned is the one ViewDataBinding builds
 * for this layout.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityAccountManagementBinding extends ViewDataBinding {
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView title;

  /**
   * Arguments are matched to fields by position, not by name: tvTipCon is stored as tipContent and
   * tvTitle as title. Because the four TextView parameters share one type, a caller that swaps two
   * of them still compiles but wires the wrong views.
   */
  public ActivityAccountManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackBtnDarkBinding backBtn, Button deleteBtn, TextView tvTipCon,
      TextView tvTipLabel, TextView tvTipTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.tipContent = tvTipCon;
    this.tipLabel = tvTipLabel;
    this.tipTitle = tvTipTitle;
    this.title = tvTitle;
  }

  /**
   * Expects a view whose layout is activity_account_management, since the result of bind is cast
   * to this type.
   */
  public static ActivityAccountManagementBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountManagementBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountManagementBinding)bind(component, view, R.layout.activity_account_management);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root view is returned on its own
   * with no container to supply layout parameters.
   */
  @NonNull
  public static ActivityAccountManagementBinding fromInflater(@NonNull LayoutInflater inflater) {
    return fromInflaterNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated root is added to the given parent; with false the parent
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityAccountManagementBinding fromInflaterWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return fromInflaterWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountManagementBinding fromInflaterWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_account_management, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountManagementBinding fromInflaterNoRoot(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_account_management, null, false, component);
  }
}
