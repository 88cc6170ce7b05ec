/*
 * Provides the six views of the comment_popup layout as final fields, along with static factories
 * that inflate the layout or bind an existing tree. The short factories supply DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.comment_popup and cast the
 * result. A concrete subclass sets every field once through the constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class CommentPopupBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TextView commentBtn;

  @NonNull
  public final TextView commentTip;

  @NonNull
  public final View divider2;

  /**
   * recyclerView and swipeLayout are only exposed; nothing here sets an adapter or a refresh
   * listener.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Arguments are positional in field order. commentBtn and commentTip are both TextView, so
   * swapping them would compile but bind each field to the other's view.
   */
  public CommentPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, TextView commentBtn, TextView commentTip, View divider2,
      RecyclerView recyclerView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.commentBtn = commentBtn;
    this.commentTip = commentTip;
    this.divider2 = divider2;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static CommentPopupBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Gives the same result as inflateLayoutWithRoot(inflater, null, false): both reach
    // inflateInternal with a null parent, false and the default component.
    return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentPopupBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CommentPopupBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentPopupBinding inflateLayoutWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (CommentPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.comment_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommentPopupBinding inflateLayoutWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CommentPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.comment_popup, null, false, component);
  }

  @Deprecated
  public static CommentPopupBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for R.layout.comment_popup through the given component and casts it to
    // this type.
    return (CommentPopupBinding)ViewDataBinding.bind(component, view, R.layout.comment_popup);
  }
}
