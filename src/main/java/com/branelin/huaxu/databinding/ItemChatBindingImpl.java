/*
 * Concrete item_chat binding that turns a Chat into two texts, a formatted send time and a display
 * name. setChat stores the chat, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the mask under the lock, then reads chat.user and
 * chat.msg with null checks. When the user's name is empty, it substitutes the account_name string
 * formatted with the account id. The avatar, message and badge views are placed in the slot array
 * but never written.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.DateUtils;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ItemChatBindingImpl extends ItemChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are listed by id, and slot 0 is the root. Slots 1 and 2 hold the two views
        // that executeBindings writes, userName and mboundView2, and are not listed here.
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_msg, 4);
        sViewsWithIds.put(R.id.tv_badge, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This view receives the formatted send time of chat.msg.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the two written TextViews at 1 and 2, and the three id-mapped
        // views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // userName is cleared like mboundView2 because both are written by the bindings.
        this.userName.setTag(null);
        setRootTag(root);
        // The forced first pass writes texts even if setChat is never called. With a null chat,
        // the time becomes DateUtils.format(0) and the name becomes account_name formatted with
        // account id 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment may drop a pending 0x1, with no effect: executeBindings tests the
                // mask 0x3, so either bit triggers the same full recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.chat is handled and any other id returns false. A non-Chat value for BR.chat
        // throws ClassCastException at the cast.
        if (BR.chat == variableId) {
            setChat((com.branelin.huaxu.bean.Chat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChat(@Nullable com.branelin.huaxu.bean.Chat Chat) {
        // The chat is stored before the flag is raised, so the rebind that follows reads the new
        // value.
        this.mChat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any listeners that the chat changed, then schedules a rebind.
        notifyPropertyChanged(BR.chat);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String chatUserName = null;
        com.branelin.huaxu.bean.User chatUser = null;
        com.branelin.huaxu.bean.Chat chat = mChat;
        com.branelin.huaxu.bean.Msg chatMsg = null;
        // These defaults (0 and null) stand in whenever chat, chat.user or chat.msg is null, and
        // the texts are still computed from them.
        long chatMsgSentTime = 0;
        boolean boundChatToAvatarUserNameAccountNameJava = false;
        long chatUserAccountId = 0;
        java.lang.String chatUserNameAccountName = null;
        java.lang.String boundChatToChatUserName = null;
        java.lang.String stringUtilsGetTimeFeedsChatMsgSentTimeStringUtilsGetTimeFeedsChatMsgSentTime = null;

        synchronized(this) {
            // Taking and clearing the mask under the lock means a setChat that arrives during
            // evaluation raises the flag again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Chat is the only variable, so either 0x1 or 0x3's other bit means both texts are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null chat leaves user and msg null, which in turn leaves the name null and the
                // time 0.
                if (chat != null) {
                    // read chat.user
                    chatUser = chat.user;
                    // read chat.msg
                    chatMsg = chat.msg;
                }


                if (chatUser != null) {
                    // read chat.user.name
                    chatUserName = chatUser.name;
                }
                if (chatMsg != null) {
                    // read chat.msg.sentTime
                    chatMsgSentTime = chatMsg.sentTime;
                }


                // read TextUtils.isEmpty(chat.user.name)
                boundChatToAvatarUserNameAccountNameJava = android.text.TextUtils.isEmpty(chatUserName);
                // read DateUtils.format(chat.msg.sentTime)
                stringUtilsGetTimeFeedsChatMsgSentTimeStringUtilsGetTimeFeedsChatMsgSentTime = DateUtils.format(chatMsgSentTime);
            // Bits 0x8 and 0x4 are set only in the local copy; they record which branch of the
            // name expression is needed. An empty or null name sets 0x8.
            if((dirtyFlags & 0x3L) != 0) {
                if(boundChatToAvatarUserNameAccountNameJava) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The account id is read and formatted only in the empty-name case, using userName's
            // resources. For example, a user with name "" and accountId 42 shows account_name
            // formatted with 42, and a null user shows it formatted with 0.
            if ((dirtyFlags & 0x8L) != 0) {

                    if (chatUser != null) {
                        // read chat.user.accountId
                        chatUserAccountId = chatUser.accountId;
                    }

                // read String.format(userName.getResources().getString(R.string.account_name), chat.user.accountId)
                chatUserNameAccountName = String.format(userName.getResources().getString(R.string.account_name), chatUserAccountId);
            }

                // read TextUtils.isEmpty(chat.user.name) ? String.format(userName.getResources().getString(R.string.account_name), chat.user.accountId) : chat.user.name
                boundChatToChatUserName = ((boundChatToAvatarUserNameAccountNameJava) ? (chatUserNameAccountName) : (chatUserName));
        }
        // Both texts are written in the same pass that computed them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringUtilsGetTimeFeedsChatMsgSentTimeStringUtilsGetTimeFeedsChatMsgSentTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, boundChatToChatUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chat
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): TextUtils.isEmpty(chat.user.name) is false
        flag 3 (0x8L): TextUtils.isEmpty(chat.user.name) is true
    flag mapping end*/
}
