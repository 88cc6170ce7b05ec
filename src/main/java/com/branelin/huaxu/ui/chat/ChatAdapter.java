/*
 * Binds Chat rows through data binding. For each row it stores the other participant in chat.user,
 * shows a preview of the last message, shows an unread badge from the count kept in Prefs under
 * the chat id, and loads that participant's avatar as a circle.
 */
package com.branelin.huaxu.ui.chat;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import common.app.core.manager.Prefs;
import app.common.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Chat;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.databinding.ItemChatBinding;

public class ChatAdapter extends BaseQuickAdapter<Chat, BaseDataBindingHolder<ItemChatBinding>> implements LoadMoreModule {

    public ChatAdapter() {
        super(R.layout.item_chat);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemChatBinding> holder, Chat chat) {
        ItemChatBinding binding = holder.getDataBinding();
        if (binding == null) return;
        // This writes into the Chat item itself. The other participant is toUser when the
        // logged-in user is fromUser, and fromUser otherwise.
        chat.user = UserManager.getInstance().getUser().id.equals(chat.fromUser.id) ? chat.toUser : chat.fromUser;
        binding.setChat(chat);

        Msg msg = chat.msg;
        String text = "";
        if (msg != null) {
            boolean isImage = msg.type == 1;
            // Type 1 messages show the tip_image label and other types show their content; a chat
            // with no message shows an empty string.
            text = isImage ? getContext().getString(R.string.tip_image) : msg.content;
        }
        binding.message.setText(text);

        // The count defaults to 0 when no key exists; a stored 3 shows a visible badge reading
        // "3".
        int unreadMsgCount = Prefs.getInstance().getStore().getInt(chat.id, 0);
        boolean hasUnreadMsg = unreadMsgCount > 0;
        binding.badge.setVisibility(hasUnreadMsg ? View.VISIBLE : View.GONE);
        binding.badge.setText(String.valueOf(unreadMsgCount));

        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        Glide.with(holder.itemView)
                .load(chat.user.avatar)
                .placeholder(R.drawable.ring_gray)
                .apply(options)
                .into(binding.avatar);
    }
}
