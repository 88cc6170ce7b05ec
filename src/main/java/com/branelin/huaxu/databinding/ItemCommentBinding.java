/*
 * Abstract binding for the item_comment layout: it exposes the more button, date and text views, a
 * divider, an inner RecyclerView, two avatar images and a bold user-name view, and holds a
 * bindable Comment in mComment. Subclasses implement setComment to store the comment and schedule
 * a rebind, and getComment returns the stored value. The static inflate and bind overloads fill in
 * the default component and forward to deprecated versions. Those versions inflate or bind
 * R.layout.item_comment and cast the result.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Comment;
import com.branelin.huaxu.common.MediumBoldTextView;

/**
 * Callers use the public final view fields directly; the constructor sets them once.
 */
public abstract class ItemCommentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView text;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView avatarDefault;
    @NonNull
    public final MediumBoldTextView userName;

    /**
     * setComment writes this field. A direct assignment bypasses the dirty flag and rebind
     * request, so the views would keep their old texts.
     */
    @Bindable
    public Comment mComment;

    /**
     * Parameters map to differently named fields: btnMore to button, commentDate to date,
     * commentText to text, innerRecyclerView to recyclerView, ivAvatar to avatar and
     * ivAvatarDefault to avatarDefault.
     */
    public ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton btnMore, TextView commentDate, TextView commentText, View divider,
        RecyclerView innerRecyclerView, ImageView ivAvatar, ImageView ivAvatarDefault,
        MediumBoldTextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = btnMore;
        this.date = commentDate;
        this.text = commentText;
        this.divider = divider;
        this.recyclerView = innerRecyclerView;
        this.avatar = ivAvatar;
        this.avatarDefault = ivAvatarDefault;
        this.userName = userName;
    }

    public abstract void setComment(@Nullable Comment comment);

    @Nullable
    public Comment getComment() {
        return mComment;
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated view is not attached to a parent, since this goes through the overload with
        // a null root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This only wraps a view already inflated from item_comment; nothing is inflated.
     */
    public static ItemCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_comment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot are handed to the inflation call together with the layout id.
        return (ItemCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ItemCommentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemCommentBinding)bind(bindingComponent, view, R.layout.item_comment);
    }
}
