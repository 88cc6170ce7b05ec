/*
 * Gives typed access to the eight views of the lantern_fragment layout, among them a ViewPager2, a
 * text indicator, a dot indicator row with its selected-dot image, two MaterialButtons and two
 * FrameLayouts. It declares no bindable variables, so callers use it only to reach these views.
 * bind wraps a view that is already inflated and inflate builds the layout, with the overloads
 * that take no component forwarding the default one.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class LanternFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout botCustomView;

  @NonNull
  public final MaterialButton btnDetail;

  @NonNull
  public final MaterialButton btnNotLike;

  @NonNull
  public final AppCompatImageView ivSelectDotPhotoPreview;

  @NonNull
  public final LinearLayout llDotIndicatorPhotoPreview;

  /**
   * Filled from the constructor parameter root, which is separate from _root; whether both are the
   * same view depends on how the subclass maps the layout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTextIndicatorPhotoPreview;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Each view parameter is stored unchanged in the field of the same name, except root, which goes
   * to rootView.
   */
  public LanternFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout botCustomView, MaterialButton btnDetail, MaterialButton btnNotLike,
      AppCompatImageView ivSelectDotPhotoPreview, LinearLayout llDotIndicatorPhotoPreview,
      FrameLayout root, TextView tvTextIndicatorPhotoPreview, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botCustomView = botCustomView;
    this.btnDetail = btnDetail;
    this.btnNotLike = btnNotLike;
    this.ivSelectDotPhotoPreview = ivSelectDotPhotoPreview;
    this.llDotIndicatorPhotoPreview = llDotIndicatorPhotoPreview;
    this.rootView = root;
    this.tvTextIndicatorPhotoPreview = tvTextIndicatorPhotoPreview;
    this.viewPager2 = viewPager2;
  }

  public static LanternFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanternFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, and the cast expects it to
    // be this type.
    return (LanternFragmentBinding)bind(component, view, R.layout.lantern_fragment);
  }

  @NonNull
  public static LanternFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LanternFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LanternFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LanternFragmentBinding)inflateInternal(inflater, R.layout.lantern_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LanternFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the view is inflated detached.
    return (LanternFragmentBinding)inflateInternal(inflater, R.layout.lantern_fragment, null, false, component);
  }
}
