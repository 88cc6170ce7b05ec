/*
 * Gives typed access to the views of activity_privacy_settings: an included back button, a
 * progress bar, a title TextView and a WebView. The inflate overloads create the layout, and the
 * bind overloads wrap a view already inflated from it. Each path passes through ViewDataBinding,
 * which returns the concrete subclass, ActivityPrivacySettingsBindingImpl, cast to this type.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityPrivacySettingsBinding extends ViewDataBinding {

  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order is the order in which ActivityPrivacySettingsBindingImpl passes its mapped
   * slots: back button from slot 2, pbLoading from 5, tvTitle from 3, webView from 4. pbLoading
   * and tvTitle are stored in progressBar and titleText.
   */
  public ActivityPrivacySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackBtnDarkBinding backBtn, ProgressBar pbLoading, TextView tvTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.progressBar = pbLoading;
    this.titleText = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root as well as returned.
    return ViewDataBinding.<ActivityPrivacySettingsBinding>inflateInternal(inflater, R.layout.activity_privacy_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacySettingsBinding>inflateInternal(inflater, R.layout.activity_privacy_settings, null, false, component);
  }

  public static ActivityPrivacySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_privacy_settings, or the cast to this type fails.
    return (ActivityPrivacySettingsBinding)bind(component, view, R.layout.activity_privacy_settings);
  }
}
