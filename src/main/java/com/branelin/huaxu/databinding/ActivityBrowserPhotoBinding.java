/*
 * Declares typed handles to the ten views of the activity_browser_photo layout. It also offers
 * static entry points that inflate that layout or attach to a layout that is already inflated.
 * Every static method ends in a ViewDataBinding call with R.layout.activity_browser_photo. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so both forms
 * reach the same inflateInternal or bind call. The subclass in ActivityBrowserPhotoBindingImpl
 * fills the fields through the constructor below.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityBrowserPhotoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final RecyclerView thumbList;

  @NonNull
  public final View selectView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view arrives already looked up and cast, so every field is final and set once.
   * _localFieldCount is the number of observed objects the base class tracks, and
   * ActivityBrowserPhotoBindingImpl passes zero.
   */
  public ActivityBrowserPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, MaterialButton doneButton, TextView indexText,
      ProgressBar loadingProgress, FrameLayout loadingRoot, RecyclerView thumbList,
      View selectView, FrameLayout topBar, TextView titleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.indexText = indexText;
    this.loadingProgress = loadingProgress;
    this.loadingRoot = loadingRoot;
    this.thumbList = thumbList;
    this.selectView = selectView;
    this.topBar = topBar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBrowserPhotoBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() itself,
    // for example through setContentView.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrowserPhotoBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBrowserPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_browser_photo, null, false, component);
  }

  @NonNull
  public static ActivityBrowserPhotoBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root at once; with false, root only
    // supplies layout parameters.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrowserPhotoBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBrowserPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_browser_photo, root, attachToRoot, component);
  }

  public static ActivityBrowserPhotoBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserPhotoBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_browser_photo layout,
    // because bind resolves the binding class from that layout id.
    return (ActivityBrowserPhotoBinding)bind(component, view, R.layout.activity_browser_photo);
  }
}
