/*
 * Abstract binding for the feed_grid_item layout, exposing fourteen view references and one
 * bindable Feed. Instances come from the static inflate and bind factories, all of which resolve
 * through ViewDataBinding with R.layout.feed_grid_item. Data goes in through setFeed, which a
 * subclass implements, and getFeed returns the stored field. Buttons, text views, media frames and
 * the media list are public fields, so callers can attach listeners and adapters to them directly.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.common.ListPlayerView;

public abstract class FeedGridItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnComment;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final MaterialButton btnLike;

  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final LinearLayout feedGridItem;

  @NonNull
  public final ImageView iconGpsHidden;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ListPlayerView listPlayerView;

  @NonNull
  public final FrameLayout rootMedia;

  @NonNull
  public final FrameLayout rootVideo;

  /**
   * The binding sets no adapter or layout manager on this list, so callers must supply both.
   */
  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvText;

  /**
   * Null until setFeed stores a value, and null again if null is passed.
   */
  @Bindable
  public Feed mFeed;

  /**
   * Views arrive in alphabetical order of field name, and a subclass constructor must cast its
   * binding slots in that same order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public FeedGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnComment, MaterialButton btnFollow, MaterialButton btnLike,
      MaterialButton btnMore, LinearLayout feedGridItem, ImageView iconGpsHidden, ImageView ivAvatar,
      ListPlayerView listPlayerView, FrameLayout rootMedia, FrameLayout rootVideo,
      RecyclerView rvMedia, TextView tvDate, TextView tvName, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComment = btnComment;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.feedGridItem = feedGridItem;
    this.iconGpsHidden = iconGpsHidden;
    this.ivAvatar = ivAvatar;
    this.listPlayerView = listPlayerView;
    this.rootMedia = rootMedia;
    this.rootVideo = rootVideo;
    this.rvMedia = rvMedia;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvText = tvText;
  }

  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  @NonNull
  public static FeedGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false, so the item is not attached, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return ViewDataBinding.<FeedGridItemBinding>inflateInternal(inflater, R.layout.feed_grid_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedGridItemBinding>inflateInternal(inflater, R.layout.feed_grid_item, null, false, component);
  }

  public static FeedGridItemBinding bind(@NonNull View view) {
    // view must be the root of an inflated feed_grid_item layout for the cast in the next overload
    // to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedGridItemBinding)bind(component, view, R.layout.feed_grid_item);
  }
}
