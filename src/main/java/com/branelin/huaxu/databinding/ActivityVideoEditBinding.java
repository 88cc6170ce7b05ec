/*
 * Holds the twenty views of the video-edit layout as final fields and provides static factories
 * for inflating that layout or binding an already inflated tree. The non-deprecated factories
 * supply DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads do the work through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_video_edit and cast the result. A concrete subclass locates the views and
 * passes them all to the constructor in one call, after which the fields cannot change.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.imagePicker.ui.ZVideoView;

public abstract class ActivityVideoEditBinding extends ViewDataBinding {
  /**
   * The three RecyclerView fields adjustRv, filterRv and rvVideoFrames are only exposed; nothing
   * in this class sets their adapters or layout managers.
   */
  @NonNull
  public final RecyclerView adjustRv;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnMatch;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final FrameLayout editorView;

  @NonNull
  public final RecyclerView filterRv;

  @NonNull
  public final ConstraintLayout placeBox;

  /**
   * Declared as a plain View, so callers need a cast to reach any widget-specific methods.
   */
  @NonNull
  public final View positionIcon;

  @NonNull
  public final RecyclerView rvVideoFrames;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final FrameLayout textWrapper;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressTip;

  @NonNull
  public final TextView tvAdjustTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final FrameLayout videoFramesLayout;

  /**
   * Typed as ZVideoView, so the layout must declare that class at this id; otherwise the
   * subclass's cast throws ClassCastException.
   */
  @NonNull
  public final ZVideoView videoView;

  @NonNull
  public final FrameLayout videoViewBox;

  /**
   * Takes the views positionally in field order. Swapping two arguments of the same type, such as
   * two of the four TextViews, would compile but put the wrong view in each field.
   */
  public ActivityVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView adjustRv, MaterialButton btnBack, ImageView btnLocation, ImageView btnMatch,
      MaterialButton btnPlay, FrameLayout editorView, RecyclerView filterRv,
      ConstraintLayout placeBox, View positionIcon, RecyclerView rvVideoFrames,
      LinearLayout seekBarLayout, FrameLayout textWrapper, FrameLayout topBar, TextView tvAddress,
      TextView tvAddressTip, TextView tvAdjustTitle, TextView tvRight,
      FrameLayout videoFramesLayout, ZVideoView videoView, FrameLayout videoViewBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustRv = adjustRv;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.btnMatch = btnMatch;
    this.btnPlay = btnPlay;
    this.editorView = editorView;
    this.filterRv = filterRv;
    this.placeBox = placeBox;
    this.positionIcon = positionIcon;
    this.rvVideoFrames = rvVideoFrames;
    this.seekBarLayout = seekBarLayout;
    this.textWrapper = textWrapper;
    this.topBar = topBar;
    this.tvAddress = tvAddress;
    this.tvAddressTip = tvAddressTip;
    this.tvAdjustTitle = tvAdjustTitle;
    this.tvRight = tvRight;
    this.videoFramesLayout = videoFramesLayout;
    this.videoView = videoView;
    this.videoViewBox = videoViewBox;
  }

  @NonNull
  public static ActivityVideoEditBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Gives the same result as inflateLayoutWithRoot(inflater, null, false): both reach
    // inflateInternal with a null parent, false and the default component.
    return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoEditBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoEditBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoEditBinding inflateLayoutWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityVideoEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVideoEditBinding inflateLayoutWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the new tree is not attached, and no parent supplies layout
    // parameters for its root.
    return (ActivityVideoEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_edit, null, false, component);
  }

  @Deprecated
  public static ActivityVideoEditBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding registered for R.layout.activity_video_edit through the given component
    // and casts it to this type.
    return (ActivityVideoEditBinding)ViewDataBinding.bind(component, view, R.layout.activity_video_edit);
  }
}
