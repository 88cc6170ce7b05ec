/*
 * Resolves the inflated image picker layout into the fields of its abstract binding and relays
 * work to the nested title bar binding. mapBindings fills an eight-entry array using the include
 * table and the id table, and the private constructor casts each slot into its field. One
 * dirty-flag word, read and written only while synchronized on this, tracks pending work.
 * invalidateAll and title bar changes set its bits, and executeBindings clears it and then runs
 * the title bar's bindings.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityImagePickerBindingImpl extends ActivityImagePickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 is the root frame that holds the include, 1 the title bar
        // binding, and 2 to 7 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 places the include directly inside the root view.
        sIncludes.setIncludes(0, 
            new String[] {"picker_default_title_bar"},
            new int[] {1},
            new int[] {com.branelin.huaxu.R.layout.picker_default_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_photo, 2);
        sViewsWithIds.put(R.id.rv_photo_set, 3);
        sViewsWithIds.put(R.id.loading_root, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.root_permission_tip, 6);
        sViewsWithIds.put(R.id.btn_open_permission, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set; bit 0x1 records a title bar change and bit 0x2 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityImagePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityImagePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves index 0 for the title bar. As a trace, rv_photo_set was
        // mapped to 3, so bindings[3] becomes rvPhotoSet, the sixth view argument.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.branelin.huaxu.databinding.PickerDefaultTitleBarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Resets the root frame's tag to null once it has been mapped.
        this.mboundView0.setTag(null);
        // Makes this binding the container of titleBar, so the title bar's rebinds run through
        // this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-invalidation bit alone.
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too before the rebind request, so both refresh on the next
        // pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending title bar makes this binding report pending as well.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports any id as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the title bar observes with the same lifecycle owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is known; any other index returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.branelin.huaxu.databinding.PickerDefaultTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.branelin.huaxu.databinding.PickerDefaultTitleBarBinding TitleBar, int fieldId) {
        // Only BR._all sets bit 0x1; a specific field id of the title bar returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared first, so a change made while bindings run sets the flags again and is
            // picked up on a later pass.
            mDirtyFlags = 0;
        }
        // The only work is running the title bar's own pending bindings.
        executeBindingsOn(titleBar);
    }
}
