/*
 * Concrete binding for the reply row that shows the reply author's name and the formatted creation
 * time. The constructor maps the inflated tree into a seven-slot array, passes the view slots up
 * to CommentReplyItemBinding and marks everything dirty. setReply, reached directly or through
 * setVariable, stores the reply, sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears those bits under the object lock and writes the two text views. The other views
 * are only exposed as fields and get no bound values.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.media.DateUtils;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.CommentReply;

public class CommentReplyItemBindingImpl extends CommentReplyItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array: avatar 3, more button 4, comment text 5, divider
   * 6. Slots 0 to 2 hold the root, the user name and the date; they are absent here and are found
   * through their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_avatar, 3);
    sViewsWithIds.put(R.id.btn_more, 4);
    sViewsWithIds.put(R.id.commentText, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bit 0x1 marks a changed reply and bit 0x2 a full invalidation. Starting at -1 sets every bit
   * until the constructor's invalidateAll replaces the value.
   */
  private long mDirtyFlags = -1L;

  public CommentReplyItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the slot count, so indices run from 0 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CommentReplyItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (com.branelin.huaxu.common.MediumBoldTextView) bindings[1]
        );
    // Clears the markers mapBindings used to find the bound views, which leaves their tag free for
    // other use.
    this.commentDate.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.userName.setTag(null);
    setRootTag(root);
    // Ensures the first executeBindings fills both texts even if no reply is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 bit is dropped; 0x2 alone still passes the 0x3
        // test in executeBindings.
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
    // Any other id is reported as not handled.
    if (BR.commentReply == variableId) {
      setReply((com.branelin.huaxu.bean.CommentReply) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReply(@Nullable CommentReply Reply) {
    this.mReply = Reply;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property listeners hear of the change at once, but the views update only when the requested
    // rebind runs.
    notifyPropertyChanged(BR.commentReply);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setter called while binding runs leaves
      // its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userReplyCreateTimeToString = null;
    long replyCreateTime = 0;
    com.branelin.huaxu.bean.User replyUser = null;
    com.branelin.huaxu.bean.CommentReply reply = mReply;
    java.lang.String userReplyUserName = null;

    // Either flag triggers the same work. With a null reply, the time stays 0 and is still passed
    // to DateUtils.format, so commentDate gets format(0) while userName gets null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (reply != null) {
        // read reply.createTime
        replyCreateTime = reply.createTime;
        // read reply.user
        replyUser = reply.user;
      }


      // read DateUtils.format(reply.createTime)
      userReplyCreateTimeToString = DateUtils.format(replyCreateTime);


      // A reply whose user is null also leaves the name null.
      if (replyUser != null) {
        // read reply.user.name
        userReplyUserName = replyUser.name;
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentDate, userReplyCreateTimeToString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userReplyUserName);
    }
  }
}
