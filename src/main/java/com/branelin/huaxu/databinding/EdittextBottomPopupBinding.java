/*
 * Abstract binding for the edittext_bottom_popup layout. It holds seven view references and three
 * bindable strings: avatar URL, user name and content. Instances come from the static inflate and
 * bind factories, all of which resolve through ViewDataBinding with
 * R.layout.edittext_bottom_popup. Data goes in through abstract setters implemented by a subclass,
 * and the getters return the stored fields as they are.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class EdittextBottomPopupBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * The text field is not written by any binding expression, so callers read and change its
   * content directly.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout topInfoWrapper;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final MaterialButton tvSend;

  /**
   * These three fields start null and change only through the subclass setters.
   */
  @Bindable
  public String mAvatarUrl;

  @Bindable
  public String mUserName;

  @Bindable
  public String mContent;

  /**
   * Views arrive in alphabetical order of field name, and the subclass constructor must cast its
   * slots in that same order.
   */
  public EdittextBottomPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, EditText etComment, ImageView ivAvatar, LinearLayout topInfoWrapper,
      TextView tvContent, TextView tvName, MaterialButton tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.etComment = etComment;
    this.ivAvatar = ivAvatar;
    this.topInfoWrapper = topInfoWrapper;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  @Nullable
  public String getAvatarUrl() {
    return mAvatarUrl;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static EdittextBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the popup content is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EdittextBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload equivalent to the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EdittextBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return ViewDataBinding.<EdittextBottomPopupBinding>inflateInternal(inflater, R.layout.edittext_bottom_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EdittextBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EdittextBottomPopupBinding>inflateInternal(inflater, R.layout.edittext_bottom_popup, null, false, component);
  }

  public static EdittextBottomPopupBinding bind(@NonNull View view) {
    // view must be the root of an inflated edittext_bottom_popup layout for the cast in the next
    // overload to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EdittextBottomPopupBinding bind(@NonNull View view, @Nullable Object component) {
    return (EdittextBottomPopupBinding)bind(component, view, R.layout.edittext_bottom_popup);
  }
}
