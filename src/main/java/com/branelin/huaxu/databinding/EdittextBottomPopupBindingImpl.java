/*
 * Concrete binding for the bottom popup that fills the name and content text views from its string
 * variables. The constructor maps an eight-slot view array, hands the views to the parent and
 * invalidates. The name and content setters each mark their own dirty bit and request a rebind.
 * executeBindings then updates only the views whose bit, or the full-invalidation bit, is set. The
 * avatar URL is stored but feeds no view here.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class EdittextBottomPopupBindingImpl extends EdittextBottomPopupBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Id-mapped slots 3 to 7. Slot 0 is the root, slot 1 the name view and slot 2 the content
    // view; those three are located through binding tags.
    sViewsWithIds.put(R.id.topInfoWrapper, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.et_comment, 6);
    sViewsWithIds.put(R.id.tv_send, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bits: 0x1 for the name, 0x4 for the content, 0x8 for a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public EdittextBottomPopupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, with indices 0 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private EdittextBottomPopupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvContent.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of both masks tested in executeBindings, so both text views are rewritten.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Maps BR ids to setters: name, avatar and text. A null value passes through, while a
    // non-String value fails at the cast.
    boolean variableSet = true;
    // Unknown ids return false.
    if (BR.name == variableId) {
      setUserName((java.lang.String) variable);
    }
    else if (BR.avatar == variableId) {
      setAvatarUrl((java.lang.String) variable);
    }
    else if (BR.text == variableId) {
      setContent((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserName(@Nullable String UserName) {
    this.mUserName = UserName;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }
  @Override
  public void setAvatarUrl(@Nullable String AvatarUrl) {
    // Stores the value only; no dirty bit is set and no rebind is requested.
    this.mAvatarUrl = AvatarUrl;
  }
  @Override
  public void setContent(@Nullable String Content) {
    this.mContent = Content;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags together keeps a concurrent setter's bit for the following
      // pass.
      mDirtyFlags = 0;
    }
    java.lang.String content = mContent;
    java.lang.String userName = mUserName;

    // Example: after setContent alone the flags are 0x4. Since 0x4 & 0xc is nonzero, tvContent is
    // set; since 0x4 & 0x9 is zero, tvName is left as it is.
    if ((dirtyFlags & 0xcL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, content);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userName);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
