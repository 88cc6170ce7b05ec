/*
 * Concrete item_comment binding that fills three texts from a Comment: the formatted creation
 * time, the comment text and a display name. setComment stores the comment, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the mask
 * under the lock, reads the comment's fields with null checks and falls back to the account_name
 * string formatted with the account id when the user's name is empty. The avatar images, button,
 * divider and inner list are placed in the slot array but never written.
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

public class ItemCommentBindingImpl extends ItemCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 8 are listed by id, and slot 0 is the root. Slots 1 to 3 hold the written
        // views (userName, date and text) and are not listed here.
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_avatar_default, 5);
        sViewsWithIds.put(R.id.btn_more, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.inner_recyclerView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the three written TextViews at 1 to 3 and the five id-mapped
        // views at 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so slot 6 (btn_more) comes first and
        // slot 1 (userName) last.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.branelin.huaxu.common.MediumBoldTextView) bindings[1]
            );
        // Tags are cleared on every view the bindings write, including the root and userName
        // below.
        this.date.setTag(null);
        this.text.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Forces a first pass even with no comment set. In that case the date becomes
        // DateUtils.format(0), the text is null and the name is account_name formatted with 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting a pending 0x1 is harmless because executeBindings treats 0x1 and 0x2
                // alike through the mask 0x3.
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
        // Only BR.comment is accepted and any other id returns false. A value that is not a
        // Comment fails the cast with ClassCastException.
        if (BR.comment == variableId) {
            setComment((com.branelin.huaxu.bean.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable com.branelin.huaxu.bean.Comment Comment) {
        // The comment is stored before the flag is raised, so the scheduled rebind sees it.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the comment property before scheduling the rebind.
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long commentUserAccountId = 0;
        String commentText = null;
        boolean textUtilsIsEmptyCommentUserName = false;
        java.lang.String boundCommentToAvatarUserNameAccountNameJava = null;
        // These defaults stay in place when the comment or its user is null, so every text is
        // still computed.
        long commentCreateTime = 0;
        java.lang.String stringUtilsGetTimeFeedsCommentCreateTimeStringUtilsGetTimeFeedsCommentCreateTime = null;
        com.branelin.huaxu.bean.User commentUser = null;
        java.lang.String commentUserNameAccountName = null;
        com.branelin.huaxu.bean.Comment comment = mComment;
        java.lang.String commentUserName = null;

        synchronized(this) {
            // The mask is copied and cleared in one locked step, so a setComment racing with this
            // pass raises the flag again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With comment as the only variable, either of bits 0x1 and 0x2 recomputes all three
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment, text stays null, createTime stays 0 and user stays null.
                if (comment != null) {
                    // read comment.text
                    commentText = comment.text;
                    // read comment.createTime
                    commentCreateTime = comment.createTime;
                    // read comment.user
                    commentUser = comment.user;
                }


                // read DateUtils.format(comment.createTime)
                stringUtilsGetTimeFeedsCommentCreateTimeStringUtilsGetTimeFeedsCommentCreateTime = DateUtils.format(commentCreateTime);


                // A null user leaves the name null, which TextUtils.isEmpty treats as empty and so
                // selects the account-name fallback.
                if (commentUser != null) {
                    // read comment.user.name
                    commentUserName = commentUser.name;
                }


                // read TextUtils.isEmpty(comment.user.name)
                textUtilsIsEmptyCommentUserName = android.text.TextUtils.isEmpty(commentUserName);
            // Bits 0x8 and 0x4 live only in the local copy and record which side of the name
            // expression is needed.
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyCommentUserName) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The account id is read and formatted only for an empty name. For example, a user
            // with a null name and accountId 7 shows account_name formatted with 7.
            if ((dirtyFlags & 0x8L) != 0) {

                    if (commentUser != null) {
                        // read comment.user.accountId
                        commentUserAccountId = commentUser.accountId;
                    }

                // read String.format(userName.getResources().getString(R.string.account_name), comment.user.accountId)
                commentUserNameAccountName = String.format(userName.getResources().getString(R.string.account_name), commentUserAccountId);
            }

                // read TextUtils.isEmpty(comment.user.name) ? String.format(userName.getResources().getString(R.string.account_name), comment.user.accountId) : comment.user.name
                boundCommentToAvatarUserNameAccountNameJava = ((textUtilsIsEmptyCommentUserName) ? (commentUserNameAccountName) : (commentUserName));
        }
        // All three texts are set in the same pass that computed them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, stringUtilsGetTimeFeedsCommentCreateTimeStringUtilsGetTimeFeedsCommentCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, commentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, boundCommentToAvatarUserNameAccountNameJava);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): TextUtils.isEmpty(comment.user.name) is false
        flag 3 (0x8L): TextUtils.isEmpty(comment.user.name) is true
    flag mapping end*/
}
