/*
 * Abstract base for the my_top layout binding. It holds the views that have ids, the bindable user
 * and expand values, and static factory methods. Subclasses receive the views through the
 * constructor and implement the setters. The factories inflate or bind R.layout.my_top through the
 * data binding library and cast the result to this type.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.branelin.huaxu.bean.User;

public abstract class MyTopBinding extends ViewDataBinding {

    @Bindable
    public User mUser;
    @Bindable
    public Boolean mExpand;

    @NonNull
    public final ImageView btnChat;
    @NonNull
    public final MaterialButton btnFollow;
    @NonNull
    public final MaterialButton btnMsg;
    @NonNull
    public final TextView dotMy;
    @NonNull
    public final LinearLayout followBox;
    @NonNull
    public final LinearLayout followWrapper;
    @NonNull
    public final LinearLayout followerWrapper;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final FrameLayout rootMsgBtn;

    public abstract void setUser(@Nullable User user);
    public abstract void setExpand(@Nullable Boolean expand);

    /**
     * The views arrive already found by the subclass. This constructor only stores them, after the
     * base class records the root and the number of observed local fields.
     */
    public MyTopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnChat, MaterialButton btnFollow, MaterialButton btnMsg, TextView dotMy, LinearLayout followBox, LinearLayout followWrapper, LinearLayout followerWrapper, ImageView ivAvatar, FrameLayout rootMsgBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChat = btnChat;
        this.btnFollow = btnFollow;
        this.btnMsg = btnMsg;
        this.dotMy = dotMy;
        this.followBox = followBox;
        this.followWrapper = followWrapper;
        this.followerWrapper = followerWrapper;
        this.ivAvatar = ivAvatar;
        this.rootMsgBtn = rootMsgBtn;
    }

    @Nullable
    public User getUser(){
        return mUser;
    }

    @Nullable
    public Boolean getExpand(){
        return mExpand;
    }

    @NonNull
    public static MyTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil. With attachToRoot false, root
        // supplies layout params but the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static MyTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MyTopBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.my_top, root, attachToRoot, component);
    }
    @Deprecated()
    @NonNull
    public static MyTopBinding inflateNoRoot(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MyTopBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.my_top, null, false, component);
    }

    /**
     * Wraps a view already inflated from my_top instead of inflating a new one.
     */
    public static MyTopBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static MyTopBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (MyTopBinding)bind(component, view, R.layout.my_top);
    }


}
