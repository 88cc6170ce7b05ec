/*
 * Gives the media picker screen typed access to its views: the title bar's close, title and right
 * buttons, two recycler lists, a loading frame, and a permission tip row with its button. A caller
 * gets an instance from inflate, which builds the views from R.layout.fragment_gallery, or from
 * bind on a tree already built from that layout. The shorter overloads add the default component
 * and call the longer ones. Nothing in the layout is observed, so the subclass passes zero local
 * fields.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

/**
 * Binding for fragment_gallery: the picker's title bar buttons, the media grid, the album list,
 * the loading cover and the permission tip.
 */
public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TextView btnOpenPermission;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final MaterialButton btnTitle;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final LinearLayout rootPermissionTip;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvPhotoSet;

  /**
   * The view arguments come in field order, which must match the casts in the Impl.
   */
  public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, TextView btnOpenPermission, Button btnRight, MaterialButton btnTitle,
      FrameLayout loadingRoot, LinearLayout rootPermissionTip, RecyclerView rvPhoto,
      RecyclerView rvPhotoSet) {
    // Slot order differs from this field order. For example, btnClose is slot 1 but
    // btnOpenPermission is slot 8, so the mapping lives entirely in the subclass's casts.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnOpenPermission = btnOpenPermission;
    this.btnRight = btnRight;
    this.btnTitle = btnTitle;
    this.loadingRoot = loadingRoot;
    this.rootPermissionTip = rootPermissionTip;
    this.rvPhoto = rvPhoto;
    this.rvPhotoSet = rvPhotoSet;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding built for this layout id, typed by the generic argument.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is left unattached and its layout params are dropped.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  public static FragmentGalleryBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_gallery.
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
