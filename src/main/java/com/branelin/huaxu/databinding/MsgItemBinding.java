/*
 * Declares the binding type for a chat message row. It holds three bindable variables (a toUser, a
 * fromUser and a msg) plus eighteen final view references for the from and to halves of the row.
 * Subclasses receive the views through the constructor in a fixed order and must implement the
 * three setters, while the getters here only return the stored fields. The static bind and inflate
 * overloads fill in the default binding component and delegate to ViewDataBinding with
 * R.layout.msg_item, casting the result to this type.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;

public abstract class MsgItemBinding extends ViewDataBinding {

    /**
     * The three variables are public fields, so code that writes them directly skips whatever the
     * subclass setters do. setToUser, setFromUser and setMsg are the entry points for binding.
     */
    @Bindable
    public User mToUser;
    @Bindable
    public User mFromUser;
    @Bindable
    public Msg mMsg;

    @NonNull
    public final ImageView fromUserAvatar;

    @NonNull
    public final FrameLayout ivFromRoot;

    @NonNull
    public final ImageView ivMsgFrom;

    @NonNull
    public final ImageView ivMsgTo;

    @NonNull
    public final FrameLayout ivToRoot;

    @NonNull
    public final ProgressBar loadingArrive;

    @NonNull
    public final FrameLayout pbLoadingFrom;

    @NonNull
    public final FrameLayout pbLoadingTo;

    @NonNull
    public final ConstraintLayout rootMsgFrom;

    @NonNull
    public final ConstraintLayout rootMsgTo;

    @NonNull
    public final ImageView toUserAvatar;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvMsgFrom;

    @NonNull
    public final TextView tvMsgTo;

    @NonNull
    public final TextView tvRefuseTip;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final FrameLayout wrapperLeft;

    @NonNull
    public final LinearLayout wrapperRight;

    /**
     * The eighteen view parameters arrive in alphabetical order by field name and are stored one
     * to one. A subclass must pass them in exactly this order: several share a type, so a swap
     * would still compile.
     */
    public MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView fromUserAvatar, FrameLayout ivFromRoot, ImageView ivMsgFrom, ImageView ivMsgTo
        , FrameLayout ivToRoot, ProgressBar loadingArrive, FrameLayout pbLoadingFrom
        , FrameLayout pbLoadingTo, ConstraintLayout rootMsgFrom, ConstraintLayout rootMsgTo
        , ImageView toUserAvatar, TextView tvAlert, TextView tvMsgFrom, TextView tvMsgTo
        , TextView tvRefuseTip, TextView tvTime, FrameLayout wrapperLeft, LinearLayout wrapperRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromUserAvatar = fromUserAvatar;
        this.ivFromRoot = ivFromRoot;
        this.ivMsgFrom = ivMsgFrom;
        this.ivMsgTo = ivMsgTo;
        this.ivToRoot = ivToRoot;
        this.loadingArrive = loadingArrive;
        this.pbLoadingFrom = pbLoadingFrom;
        this.pbLoadingTo = pbLoadingTo;
        this.rootMsgFrom = rootMsgFrom;
        this.rootMsgTo = rootMsgTo;
        this.toUserAvatar = toUserAvatar;
        this.tvAlert = tvAlert;
        this.tvMsgFrom = tvMsgFrom;
        this.tvMsgTo = tvMsgTo;
        this.tvRefuseTip = tvRefuseTip;
        this.tvTime = tvTime;
        this.wrapperLeft = wrapperLeft;
        this.wrapperRight = wrapperRight;
    }

    /**
     * Abstract, so the concrete binding decides whether a new value marks views dirty. The getter
     * below only returns the last stored reference, which may be null.
     */
    public abstract void setToUser(@Nullable User toUser);
    @Nullable
    public User getToUser() {
        return mToUser;
    }

    public abstract void setFromUser(@Nullable User fromUser);
    @Nullable
    public User getFromUser() {
        return mFromUser;
    }

    public abstract void setMsg(@Nullable Msg msg);
    @Nullable
    public Msg getMsg() {
        return mMsg;
    }

    /**
     * ViewDataBinding.bind uses R.layout.msg_item to choose the binding class, so the cast holds
     * only for views inflated from that layout.
     */
    public static MsgItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static MsgItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MsgItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.msg_item);
    }

    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MsgItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_item, null, false, bindingComponent);
    }
    
    /**
     * Passing the parent with attachToRoot false gives the row the parent's layout params without
     * adding it to that parent.
     */
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MsgItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_item, viewGroup, attachToRoot, bindingComponent);
    }

}
