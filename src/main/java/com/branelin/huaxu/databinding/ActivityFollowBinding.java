/*
 * Declares typed handles for the follow screen's layout, including two included layouts held as
 * bindings, and a bindable User variable. Callers either inflate the layout or attach to a view
 * already inflated from it. Every path ends in a ViewDataBinding helper keyed on
 * R.layout.activity_follow. The concrete subclass supplies the views and the body of setUser;
 * getUser reads the field that setUser writes, which is null until the first call.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;

public abstract class ActivityFollowBinding extends ViewDataBinding {
  /**
   * Included back-button layout, held as its binding so its inner views are reached through it.
   */
  @NonNull
  public final BackBtnDarkBinding backBtn;

  @NonNull
  public final View divider;

  /**
   * Included refresh layout, also held as a binding; in the concrete subclass it sits directly
   * under the root view.
   */
  @NonNull
  public final LayoutRefreshViewBinding refreshView;

  @NonNull
  public final LinearLayout rootRecommend;

  /**
   * The list of recommended entries; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for the user variable; it starts null and is written only through setUser in the
   * subclass.
   */
  @Bindable
  public User mUser;

  /**
   * _localFieldCount sets how many observed slots the base class allocates; the subclass passes 2,
   * one per included binding.
   */
  public ActivityFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackBtnDarkBinding backBtn, View divider, LayoutRefreshViewBinding refreshView,
      LinearLayout rootRecommend, RecyclerView rvRecommend, TextView totalCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.divider = divider;
    this.refreshView = refreshView;
    this.rootRecommend = rootRecommend;
    this.rvRecommend = rvRecommend;
    this.totalCount = totalCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Left to the subclass, which also reaches it through setVariable when given BR.user.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowBinding>inflateInternal(inflater, R.layout.activity_follow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowBinding>inflateInternal(inflater, R.layout.activity_follow, null, false, component);
  }

  public static ActivityFollowBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFollowBinding)bind(component, view, R.layout.activity_follow);
  }
}
