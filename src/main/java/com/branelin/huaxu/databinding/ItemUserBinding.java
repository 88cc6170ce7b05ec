/*
 * Gives typed access to the item_user layout's follow button, avatar, secondary info text and name
 * text, plus a bindable User that the name text shows. The subclass implements the abstract
 * setUser to store the user and schedule a rebind, while getUser only returns the stored field.
 * bind wraps an existing view and inflate builds the layout, and the overloads without a component
 * forward the default component.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;

public abstract class ItemUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView otherInfo;

  @NonNull
  public final TextView userName;

  @Bindable
  public User user;

  public ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFollow, ImageView ivAvatar, TextView otherInfo, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.otherInfo = otherInfo;
    this.userName = userName;
  }

  /**
   * ItemUserBindingImpl stores the value in user, marks it dirty and requests a rebind, so the
   * name text updates on the next binding pass.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    // Returns the stored field directly, so it reflects setUser at once, before any rebind.
    return user;
  }

  public static ItemUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUserBinding)bind(component, view, R.layout.item_user);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemUserBinding)inflateInternal(inflater, R.layout.item_user, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemUserBinding)inflateInternal(inflater, R.layout.item_user, null, false, component);
  }
}
