/*
 * Maps the feed grid item's thirteen id'd views and its root into the base class fields. It also
 * accepts a feed value through setVariable or setFeed. mapBindings fills a 14-slot array, and the
 * constructor casts each slot. Nothing is observed and no expression runs, so the dirty flag only
 * tracks whether a pass is due and executeBindings just clears it.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

/**
 * The root LinearLayout feedGridItem is slot 0 through its tag; the thirteen id'd views take
 * slots 1 to 13. The feed variable is declared but read by no expression.
 */
public class FeedGridItemBindingImpl extends FeedGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes, so every slot is a plain view.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.btn_follow, 4);
        sViewsWithIds.put(R.id.btn_more, 5);
        sViewsWithIds.put(R.id.tv_text, 6);
        sViewsWithIds.put(R.id.root_media, 7);
        sViewsWithIds.put(R.id.rv_media, 8);
        sViewsWithIds.put(R.id.root_video, 9);
        sViewsWithIds.put(R.id.list_player_view, 10);
        sViewsWithIds.put(R.id.icon_gps_hidden, 11);
        sViewsWithIds.put(R.id.btn_like, 12);
        sViewsWithIds.put(R.id.btn_comment, 13);
    }

    public FeedGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus thirteen views by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FeedGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never needed. For example, btn_comment was put at
        // 13 and is cast to MaterialButton first, matching its parameter position.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.branelin.huaxu.common.ListPlayerView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The root is itself a public field here, so its layout tag is cleared through
        // feedGridItem rather than a private field.
        this.feedGridItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set; bit 0 is listed for feed, but setFeed leaves it untouched.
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
        // Only BR.feed is accepted; any other id leaves variableSet false.
        if (BR.feed == variableId) {
            // The cast throws ClassCastException for a value that is not a Feed; null passes
            // through.
            setFeed((com.branelin.huaxu.bean.Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit or calling requestRebind, so setting feed
     * schedules no pass.
     */
    @Override
    public void setFeed(@Nullable com.branelin.huaxu.bean.Feed Feed) {
        // No expression in the layout reads feed, so it is only stored.
        this.mFeed = Feed;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there is nothing to mark dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flag is what ends hasPendingBindings being true.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
    flag mapping end*/
}
