/*
 * Abstract binding for the item_chat layout: it exposes the avatar, badge, message and user-name
 * views and holds a bindable Chat in mChat. Subclasses implement setChat to store the chat and
 * schedule a rebind, and getChat returns whatever was stored last. The static inflate and bind
 * overloads fill in the default component and forward to deprecated versions. Those versions
 * inflate or bind R.layout.item_chat and cast the result.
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

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Chat;

public abstract class ItemChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView badge;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView userName;

    /**
     * setChat writes this field. Assigning it directly skips the dirty flag and the rebind
     * request, so the views would not refresh.
     */
    @Bindable
    public Chat mChat;

    /**
     * ivAvatar goes to avatar, tvBadge to badge and tvMsg to message; userName keeps its name.
     */
    public ItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar, TextView tvBadge, TextView tvMsg, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = ivAvatar;
        this.badge = tvBadge;
        this.message = tvMsg;
        this.userName = userName;
    }

    public abstract void setChat(@Nullable Chat chat);

    @Nullable
    public Chat getChat() {
        return mChat;
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed through unchanged to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemChatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemChatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ItemChatBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must already be inflated from item_chat for the cast to hold.
        return (ItemChatBinding)bind(bindingComponent, view, R.layout.item_chat);
    }
}
