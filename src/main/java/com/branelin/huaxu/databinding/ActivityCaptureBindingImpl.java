/*
 * Builds the activity_capture binding from a single walk of the view tree and marks it dirty. The
 * id table gives each view a slot in an eleven-entry array. The constructor picks those slots in
 * the parent's parameter order, not slot order. The layout binds no data, so each later pass only
 * clears the flag.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public class ActivityCaptureBindingImpl extends ActivityCaptureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        // Example: btn_flip gets slot 3 and btn_flash gets slot 4. The constructor passes
        // bindings[4] before bindings[3], so flashButton and flipButton still land in the right
        // fields.
        sViewsWithIds.put(R.id.btn_flip, 3);
        sViewsWithIds.put(R.id.btn_flash, 4);
        sViewsWithIds.put(R.id.btn_ratio, 5);
        sViewsWithIds.put(R.id.tv_ratio, 6);
        sViewsWithIds.put(R.id.capture_tips, 7);
        sViewsWithIds.put(R.id.time_tip, 8);
        sViewsWithIds.put(R.id.record_view, 9);
        sViewsWithIds.put(R.id.btn_gps_hidden, 10);
    }

    public ActivityCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, passed to the parent as rootLayout. The local field
        // count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (com.branelin.huaxu.view.RecordView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // The parent constructor has already set rootLayout, so this clears the layout tag left
        // for mapBindings before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this leaves the flags at 0x1 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags to 0; nothing is pushed into the views. After this,
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
