/*
 * Abstract binding for feed_cover_item that only exposes six view references: a wrapper frame, a
 * cover image and four icon views. It declares no bindable variables, so callers work with these
 * views directly. They get an instance from inflate or bind, all of which resolve through
 * ViewDataBinding with R.layout.feed_cover_item.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class FeedCoverItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconAnonymous;

  @NonNull
  public final ImageView iconGpsHidden;

  @NonNull
  public final ImageView iconLayer;

  @NonNull
  public final FrameLayout iconPlay;

  /**
   * Outer frame; the subclass takes it from slot 0, which is the layout root.
   */
  @NonNull
  public final FrameLayout imageViewWrapper;

  @NonNull
  public final ImageView ivCover;

  /**
   * Views arrive in alphabetical order of field name, and _localFieldCount is passed on unchanged.
   */
  public FeedCoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconAnonymous, ImageView iconGpsHidden, ImageView iconLayer, FrameLayout iconPlay,
      FrameLayout imageViewWrapper, ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconAnonymous = iconAnonymous;
    this.iconGpsHidden = iconGpsHidden;
    this.iconLayer = iconLayer;
    this.iconPlay = iconPlay;
    this.imageViewWrapper = imageViewWrapper;
    this.ivCover = ivCover;
  }

  @NonNull
  public static FeedCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<FeedCoverItemBinding>inflateInternal(inflater, R.layout.feed_cover_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FeedCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedCoverItemBinding>inflateInternal(inflater, R.layout.feed_cover_item, null, false, component);
  }

  public static FeedCoverItemBinding bind(@NonNull View view) {
    // view must be the root of an inflated feed_cover_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedCoverItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedCoverItemBinding)bind(component, view, R.layout.feed_cover_item);
  }
}
