/*
 * Declares the toolbar binding type. It stores the user and expand variables and three view
 * references, and offers static bind and inflate entry points for R.layout.my_toolbar. The short
 * overloads supply the default binding component and delegate to the deprecated ones, which call
 * ViewDataBinding and cast the result. A concrete subclass passes the views in and implements both
 * setters.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;

/**
 * Toolbar binding with a user variable and an expand variable. It includes the back button as
 * a nested binding.
 */
public abstract class MyToolbarBinding extends ViewDataBinding {

    /**
     * Public like mExpand, so writing it directly bypasses the subclass setter.
     */
    @Bindable
    public User mUser;
    /**
     * Expand is a boxed Boolean, so it can be null when it has not been set. Unboxing it
     * without a check would throw.
     */
    @Bindable
    public Boolean mExpand;

    @NonNull
    public final BackBtnDarkBinding backBtn;

    @NonNull
    public final ImageView settingButton;

    @NonNull
    public final ImageView avatarView;

    /**
     * The parameters named back, btnSetting and ivAvatar are stored as backBtn, settingButton and
     * avatarView, and subclasses pass them in that order.
     */
    public MyToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackBtnDarkBinding back, ImageView btnSetting, ImageView ivAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = back;
        this.settingButton = btnSetting;
        this.avatarView = ivAvatar;
    }

    public abstract void setUser(@Nullable User user);
    @Nullable
    public User getUser() {
        return mUser;
    }

    /**
     * Abstract, so the concrete class decides how a change to expand reaches the views.
     */
    public abstract void setExpand(@Nullable Boolean expand);
    @Nullable
    public Boolean getExpand() {
        return mExpand;
    }

    public static MyToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static MyToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MyToolbarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.my_toolbar);
    }

    @NonNull
    public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent, the toolbar root gets default layout params and is not attached to
        // anything.
        return (MyToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_toolbar, null, false, bindingComponent);
    }
    
    @NonNull
    public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MyToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_toolbar, viewGroup, attachToRoot, bindingComponent);
    }

}
