/*
 * Builds the camera screen binding in one walk of the inflated tree. The walk places each tagged
 * or id'd view into a numbered slot, and the constructor casts those slots into the base class
 * fields. The layout declares no variables and observes no fields, so the rebind cycle tracks a
 * single dirty bit. The constructor and invalidateAll set that bit and ask for a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

/**
 * The root ConstraintLayout rootOuter is slot 0 through its tag; the ten id'd views take slots
 * 1 to 10.
 */
public class FragmentCameraBindingImpl extends FragmentCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices the private constructor reads. Changing one here
        // means changing the matching cast there, for example slot 9 for recordView.
        sViewsWithIds.put(R.id.root_preview, 1);
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.btn_ratio, 4);
        sViewsWithIds.put(R.id.tv_ratio, 5);
        sViewsWithIds.put(R.id.btn_flash, 6);
        sViewsWithIds.put(R.id.btn_flip, 7);
        sViewsWithIds.put(R.id.time_tip, 8);
        sViewsWithIds.put(R.id.record_view, 9);
        sViewsWithIds.put(R.id.btn_gps_hidden, 10);
    }

    public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (com.branelin.huaxu.view.RecordView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // The root carried a layout tag only so the mapping could find it. Clearing the tag frees
        // it for other use.
        this.rootOuter.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding and later bind calls
        // can find it.
        setRootTag(root);
        // Sets the dirty bit and schedules the first binding pass, which has nothing to evaluate.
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
            // The dirty field starts with every bit set, so this returns true from construction
            // until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id and stores nothing, because the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no expression reads it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
