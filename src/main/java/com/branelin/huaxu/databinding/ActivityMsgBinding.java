/*
 * Declares the binding type for the message screen layout. It exposes eleven final references: ten
 * views and the child binding of an included back-button layout, all assigned once in the
 * constructor. The inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_msg. When no component is passed, they use DataBindingUtil's default
 * component.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class ActivityMsgBinding extends ViewDataBinding {
  /**
   * This is a child binding for the included back_btn_dark layout, not a view. The subclass
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final MaterialButton btnPick;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout commentWrapper;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView moreBtn;

  /**
   * The list view; this class only holds the reference, and no adapter is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView userName;

  /**
   * The parameter order is the contract with the subclass, which passes its mapped array slots in
   * exactly this sequence. The parameter back is stored as backBtn.
   */
  public ActivityMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding back, MaterialButton btnPick, Button btnSend,
      LinearLayout commentWrapper, View divider, EditText etMsg, ProgressBar loading,
      ImageView moreBtn, RecyclerView recyclerView, FrameLayout topBar, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = back;
    this.btnPick = btnPick;
    this.btnSend = btnSend;
    this.commentWrapper = commentWrapper;
    this.divider = divider;
    this.etMsg = etMsg;
    this.loading = loading;
    this.moreBtn = moreBtn;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.userName = userName;
  }

  @NonNull
  public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, so the view is inflated detached, with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is a DataBindingComponent typed as Object and may be null.
    return ViewDataBinding.<ActivityMsgBinding>inflateInternal(inflater, R.layout.activity_msg, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMsgBinding>inflateInternal(inflater, R.layout.activity_msg, null, false, component);
  }

  public static ActivityMsgBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding returned for R.layout.activity_msg to this type.
    return (ActivityMsgBinding)bind(component, view, R.layout.activity_msg);
  }
}
