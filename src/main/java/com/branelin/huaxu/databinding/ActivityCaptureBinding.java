/*
 * Holds typed references to the eleven views of the activity_capture layout, including a CameraX
 * PreviewView and a RecordView. It also provides static methods that inflate that layout or bind
 * an inflated root. All inflate and bind overloads delegate to ViewDataBinding with
 * R.layout.activity_capture, and those without a component use
 * DataBindingUtil.getDefaultComponent(). Unlike the photo browser and bubble bindings, the root
 * ConstraintLayout is itself a public field, rootLayout, so ActivityCaptureBindingImpl keeps no
 * separate root field.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.view.RecordView;

public abstract class ActivityCaptureBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton flashButton;

  @NonNull
  public final MaterialButton flipButton;

  @NonNull
  public final MaterialButton gpsHiddenButton;

  /**
   * This is a FrameLayout, not a button, although the subclass fills it from the view with id
   * btn_ratio. ratioText holds the matching label.
   */
  @NonNull
  public final FrameLayout ratioFrame;

  @NonNull
  public final TextView captureTipsText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecordView recordView;

  /**
   * The layout's root view: the subclass takes it from slot 0, the same view it passes to the
   * parent as the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeTipText;

  @NonNull
  public final TextView ratioText;

  /**
   * Parameters come in the fields' declaration order, not layout order, and the subclass reorders
   * its slot array to match.
   */
  public ActivityCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, MaterialButton flashButton, MaterialButton flipButton,
      MaterialButton gpsHiddenButton, FrameLayout ratioFrame, TextView captureTipsText,
      PreviewView previewView, RecordView recordView, ConstraintLayout rootLayout,
      TextView timeTipText, TextView ratioText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.flipButton = flipButton;
    this.gpsHiddenButton = gpsHiddenButton;
    this.ratioFrame = ratioFrame;
    this.captureTipsText = captureTipsText;
    this.previewView = previewView;
    this.recordView = recordView;
    this.rootLayout = rootLayout;
    this.timeTipText = timeTipText;
    this.ratioText = ratioText;
  }

  @NonNull
  public static ActivityCaptureBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaptureBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must attach getRoot().
    return (ActivityCaptureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_capture, null, false, component);
  }

  @NonNull
  public static ActivityCaptureBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaptureBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return (ActivityCaptureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_capture, root, attachToRoot, component);
  }

  public static ActivityCaptureBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaptureBinding bindView(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_capture layout for the cast to hold.
    return (ActivityCaptureBinding)bind(component, view, R.layout.activity_capture);
  }
}
