/*
 * Concrete binding for the video-edit layout that finds its root and twenty id-bearing views in
 * one pass and keeps a single dirty bit. The constructor runs mapBindings over a 21-slot array and
 * passes slots 1 to 20 to the superclass in its parameter order. It then clears the root's tag,
 * tags the root with this binding and schedules a first pass. The layout has no variables and no
 * observed fields, so setVariable, onFieldChange and executeBindings do no binding work beyond
 * accepting ids and clearing the flag.
 */
package com.branelin.huaxu.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.R;

public class ActivityVideoEditBindingImpl extends ActivityVideoEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Has no included layouts, so mapBindings creates no child bindings.
        sIncludes = null;
        // Each id maps to a fixed slot from 1 to 20; slot 0 is reserved for the root
        // ConstraintLayout, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoViewBox, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_adjust_title, 5);
        sViewsWithIds.put(R.id.tv_right, 6);
        sViewsWithIds.put(R.id.video_frames_layout, 7);
        sViewsWithIds.put(R.id.rv_video_frames, 8);
        sViewsWithIds.put(R.id.positionIcon, 9);
        sViewsWithIds.put(R.id.seekBarLayout, 10);
        sViewsWithIds.put(R.id.editor_view, 11);
        sViewsWithIds.put(R.id.place_box, 12);
        sViewsWithIds.put(R.id.textWrapper, 13);
        sViewsWithIds.put(R.id.tv_address_tip, 14);
        sViewsWithIds.put(R.id.tv_address, 15);
        sViewsWithIds.put(R.id.btn_match, 16);
        sViewsWithIds.put(R.id.btn_location, 17);
        sViewsWithIds.put(R.id.adjust_rv, 18);
        sViewsWithIds.put(R.id.filter_rv, 19);
        sViewsWithIds.put(R.id.btn_play, 20);
    }

    public ActivityVideoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 21 is one more than the highest slot, which is 20 for btn_play, so a new id view needs
        // both a table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityVideoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Arguments follow the superclass
        // parameter order, so adjustRv comes from slot 18 and btnBack from slot 4.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.branelin.huaxu.imagePicker.ui.ZVideoView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflation tag once mapBindings has consumed it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit. Assigning it replaces the all-ones starting value with
                // 0x1L and keeps a pass pending until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id without storing a value, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observed fields, so every notification falls
        // through to false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
