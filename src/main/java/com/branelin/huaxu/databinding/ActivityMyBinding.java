/*
 * Declares the binding type for activity_my. It exposes six references, four of them views and two
 * of them child bindings for the my_top and my_toolbar includes. It also has two @Bindable
 * variables, user and expand. Their setters are abstract, so the subclass can set dirty bits,
 * notify listeners and request a rebind. The getters only return the fields. The inflate and bind
 * overloads resolve to ViewDataBinding.inflateInternal or bind with R.layout.activity_my, using
 * the default component when none is given.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;

public abstract class ActivityMyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Child binding of the included my_toolbar layout; it receives both user and expand during
   * execution.
   */
  @NonNull
  public final MyToolbarBinding myToolbar;

  /**
   * Child binding of the included my_top layout; it receives only user.
   */
  @NonNull
  public final MyTopBinding myTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Assigning this public field directly skips setUser, so no dirty flag is set and no rebind
   * follows.
   */
  @Bindable
  public User user;

  /**
   * A boxed Boolean, so null is allowed and is passed unchanged to the toolbar binding.
   */
  @Bindable
  public Boolean expand;

  /**
   * The subclass passes its mapped slots in this parameter order.
   */
  public ActivityMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CoordinatorLayout coordinatorLayout, MyToolbarBinding myToolbar,
      MyTopBinding myTop, TabLayout tabLayout, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.myToolbar = myToolbar;
    this.myTop = myTop;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  /**
   * The implementation stores the value, marks the user flag, notifies listeners and requests a
   * rebind.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return user;
  }

  /**
   * Like setUser, but it marks the expand flag.
   */
  public abstract void setExpand(@Nullable Boolean expand);

  @Nullable
  public Boolean getExpand() {
    return expand;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the (inflater, component) overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, null, false, component);
  }

  public static ActivityMyBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyBinding)bind(component, view, R.layout.activity_my);
  }
}
