/*
 * Holds typed references to the views of the camera screen layout, so callers reach them without
 * looking up ids. A caller gets an instance in one of two ways: an inflate overload builds the
 * views from R.layout.fragment_camera and returns the concrete binding, or bind wraps a view tree
 * already built from that layout. The shorter overloads add the default binding component and call
 * the ones that take a component. Every path ends in the ViewDataBinding helpers, and the concrete
 * subclass fills each field from its slot through this constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Binding for fragment_camera: the camera preview in its ratio frame, the top controls, the
 * record button and the recording time tip. rootOuter is the layout root.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnFlash;

  @NonNull
  public final MaterialButton btnFlip;

  @NonNull
  public final ImageView btnGpsHidden;

  @NonNull
  public final FrameLayout btnRatio;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final ConstraintLayout rootOuter;

  @NonNull
  public final FrameLayout rootPreview;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final TextView tvRatio;

  /**
   * The view arguments come in field order, which must match the casts in the Impl.
   */
  public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, MaterialButton btnFlash, MaterialButton btnFlip,
      ImageView btnGpsHidden, FrameLayout btnRatio, PreviewView previewView, RecordView recordView,
      ConstraintLayout rootOuter, FrameLayout rootPreview, TextView timeTip, TextView tvRatio) {
    // The local field count sizes the base class's table of observed fields. The subclass passes
    // zero because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnFlip = btnFlip;
    this.btnGpsHidden = btnGpsHidden;
    this.btnRatio = btnRatio;
    this.previewView = previewView;
    this.recordView = recordView;
    this.rootOuter = rootOuter;
    this.rootPreview = rootPreview;
    this.timeTip = timeTip;
    this.tvRatio = tvRatio;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil keeps one default component for the whole process. It is null unless the app
    // has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent group only supplies layout params for the new root,
    // and the inflated tree comes back unattached.
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout attributes have nothing to apply to, so they are
    // dropped until the view is added somewhere.
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
  }

  public static FragmentCameraBinding bind(@NonNull View view) {
    // Routes through the component overload, which casts the result to this layout's binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_camera.
    return (FragmentCameraBinding)bind(component, view, R.layout.fragment_camera);
  }
}
