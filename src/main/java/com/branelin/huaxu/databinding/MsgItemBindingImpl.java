/*
 * Concrete binding for the message row that keeps the msg content, type and progress in step with
 * three text views. Sixteen ids map to slots 4 to 19, and slots 0 to 3 are found by tag: the root
 * LinearLayout, tvMsgFrom, a progress TextView and tvMsgTo. setMsg and invalidateAll each set a
 * dirty bit and request a rebind. executeBindings then takes and clears the flags under a lock,
 * derives the text and visibility from the current msg, and writes them only if bit 0x4 or 0x8 was
 * set.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;

public class MsgItemBindingImpl extends MsgItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.root_msg_from, 5);
        sViewsWithIds.put(R.id.wrapperRight, 6);
        sViewsWithIds.put(R.id.tv_alert, 7);
        sViewsWithIds.put(R.id.loading_arrive, 8);
        sViewsWithIds.put(R.id.iv_from_root, 9);
        sViewsWithIds.put(R.id.iv_msg_from, 10);
        sViewsWithIds.put(R.id.pb_loading_from, 11);
        sViewsWithIds.put(R.id.fromUserAvatar, 12);
        sViewsWithIds.put(R.id.root_msg_to, 13);
        sViewsWithIds.put(R.id.wrapperLeft, 14);
        sViewsWithIds.put(R.id.iv_to_root, 15);
        sViewsWithIds.put(R.id.iv_msg_to, 16);
        sViewsWithIds.put(R.id.pb_loading_to, 17);
        sViewsWithIds.put(R.id.toUserAvatar, 18);
        sViewsWithIds.put(R.id.tv_refuse_tip, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView progressText;

    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots cover index 0 up to the highest table slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressText = (android.widget.TextView) bindings[2];
        this.progressText.setTag(null);
        // Views found by tag have their tag reset to null once they are stored in fields.
        this.tvMsgFrom.setTag(null);
        this.tvMsgTo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit for a full refresh. It lies inside the 0xc mask that
                // executeBindings tests, so the next pass rewrites every bound view even when msg
                // has never been set. It also replaces the all-ones starting value.
                mDirtyFlags = 0x8L;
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

    /**
     * Dispatches by BR id to the matching setter and returns false for any other id. The cast
     * throws ClassCastException if the value has the wrong type.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.toUser == variableId) {
            setToUser((com.branelin.huaxu.bean.User) variable);
        }
        else if (BR.fromUser == variableId) {
            setFromUser((com.branelin.huaxu.bean.User) variable);
        }
        else if (BR.msg == variableId) {
            setMsg((com.branelin.huaxu.bean.Msg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToUser(@Nullable User ToUser) {
        this.mToUser = ToUser;
    }
    @Override
    public void setFromUser(@Nullable User FromUser) {
        this.mFromUser = FromUser;
    }
    @Override
    public void setMsg(@Nullable Msg Msg) {
        // Sets the msg bit so that the next executeBindings refreshes the progress text and
        // message text. It also notifies observers of the msg property and schedules the rebind.
        this.mMsg = Msg;
        synchronized(this) {
            // 0x4 marks msg as changed. OR-ing it in keeps any pending 0x8 from invalidateAll.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.msg);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setMsg that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branelin.huaxu.bean.Msg msgMsg = null;
        java.lang.String percentPercentMsgProgress = null;
        boolean msgTypeZero = false;
        int msgProgress = 0;
        java.lang.String percentFormat = null;
        int msgType = 0;
        java.lang.String msgContent = null;
        int msgTextVisibility = 0;

        // mMsg is read once into a local, so the whole pass uses one snapshot even if setMsg
        // replaces it meanwhile.
        msgMsg = mMsg;
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null msg the defaults remain: null content, type 0 and progress 0. The
                // text views then stay visible with no text, and the progress text is formatted
                // from 0.
                if (msgMsg != null) {
                    // read msg.content
                    msgContent = msgMsg.content;
                    // read msg.type
                    msgType = msgMsg.type;
                    // read msg.progress
                    msgProgress = msgMsg.progress;
                }


                // read (msg.type) == (0)
                msgTypeZero = msgType == 0;
                if((dirtyFlags & 0xcL) != 0) {
                    if(msgTypeZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the message text views are only shown for type 0
                if((dirtyFlags & 0xcL) != 0) {
                    if(msgTypeZero) {
                            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden text takes no
                            // space. For example, type 1 gives 8 and hides both message texts.
                            msgTextVisibility = 0;
                    }
                    else {
                            msgTextVisibility = 8;
                    }
                }
            // read (@string/percent)
            percentFormat = progressText.getResources().getString(R.string.percent);
            // read String.format((@string/percent), (msg.progress))
            percentPercentMsgProgress = java.lang.String.format(percentFormat, msgProgress);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // tvMsgFrom and tvMsgTo get the same content and the same visibility in each pass.
            TextViewBindingAdapter.setText(this.progressText, percentPercentMsgProgress);
            this.tvMsgFrom.setVisibility(msgTextVisibility);
            TextViewBindingAdapter.setText(this.tvMsgFrom, msgContent);
            this.tvMsgTo.setVisibility(msgTextVisibility);
            TextViewBindingAdapter.setText(this.tvMsgTo, msgContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
