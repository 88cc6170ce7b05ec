/*
 * Declares the typed views of the avatar picker and the static ways to get an instance, either by
 * inflating activity_select_avatar or by binding a view already inflated from it. The overloads
 * without a component pass the default DataBindingComponent on to the ones that take it. Those
 * call inflateInternal or bind with this layout's id, and the implementation class then maps the
 * views.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

/**
 * Binding for activity_select_avatar: the image grid and the storage permission tip.
 */
public abstract class ActivitySelectAvatarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final Button openSettingsButton;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view arguments come in field order, which must match the casts in the Impl.
   */
  public ActivitySelectAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton, Button openSettingsButton, LinearLayout permissionLayout,
      RecyclerView recyclerView) {
    // The local field count is passed through unchanged; the implementation passes 0 because this
    // layout has no include.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.openSettingsButton = openSettingsButton;
    this.permissionLayout = permissionLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivitySelectAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that takes a component, so there is no parent and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAvatarBinding>inflateInternal(inflater, R.layout.activity_select_avatar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have no container to resolve against.
    return ViewDataBinding.<ActivitySelectAvatarBinding>inflateInternal(inflater, R.layout.activity_select_avatar, null, false, component);
  }

  public static ActivitySelectAvatarBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root inflated from activity_select_avatar.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_select_avatar.
    return (ActivitySelectAvatarBinding)bind(component, view, R.layout.activity_select_avatar);
  }
}
