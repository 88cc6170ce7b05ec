/*
 * Abstract data-binding class for the comment_reply_item layout. It holds final references to six
 * views of one inflated reply row, plus the bindable CommentReply kept in mReply. Callers get an
 * instance from a static inflate or bind factory, and each of these ends in a ViewDataBinding call
 * with R.layout.comment_reply_item. Data goes in through setReply, whose body lives in a subclass,
 * while getReply returns the stored field unchanged.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.common.MediumBoldTextView;

public abstract class CommentReplyItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final MediumBoldTextView userName;

  /**
   * Current reply for this row. It stays null until setReply runs, and it becomes null again if
   * null is passed.
   */
  @Bindable
  public CommentReply mReply;

  /**
   * Receives views the subclass has already located, with parameters in alphabetical order of
   * field name; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  public CommentReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnMore, TextView commentDate, TextView commentText, View divider,
      ImageView ivAvatar, MediumBoldTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.commentDate = commentDate;
    this.commentText = commentText;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.userName = userName;
  }

  public abstract void setReply(@Nullable CommentReply reply);

  @Nullable
  public CommentReply getReply() {
    return mReply;
  }

  @NonNull
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the Object overload with a null parent and false, so the row is inflated
    // without being attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<CommentReplyItemBinding>inflateInternal(inflater, R.layout.comment_reply_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentReplyItemBinding>inflateInternal(inflater, R.layout.comment_reply_item, null, false, component);
  }

  public static CommentReplyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentReplyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated comment_reply_item layout, because
    // ViewDataBinding picks the binding class from that layout id.
    return (CommentReplyItemBinding)bind(component, view, R.layout.comment_reply_item);
  }
}
