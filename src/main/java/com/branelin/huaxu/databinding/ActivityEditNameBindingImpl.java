/*
 * Binds the edit-name layout to its typed handles and ties the nested back-button binding into
 * this binding's cycle. The constructor fills twenty slots through mapBindings, gives them to the
 * superclass, links the nested binding, clears the tags on the two views found by position, and
 * invalidates. mDirtyFlags, guarded by a lock on this object, holds one bit for back-button
 * changes and one bit for a full rebind. executeBindings clears both bits and then runs the nested
 * binding.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityEditNameBindingImpl extends ActivityEditNameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots. Slot 1, the frame around the header, hosts the back-button layout, whose
        // binding goes to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] { R.layout.back_btn_dark});
        // Ids fill slots 3 through 19. Slot 0 is the outer LinearLayout, found by position rather
        // than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_right, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.et_name, 6);
        sViewsWithIds.put(R.id.et_desc, 7);
        sViewsWithIds.put(R.id.gender_box, 8);
        sViewsWithIds.put(R.id.male_bar, 9);
        sViewsWithIds.put(R.id.male_icon_right, 10);
        sViewsWithIds.put(R.id.female_bar, 11);
        sViewsWithIds.put(R.id.female_icon_right, 12);
        sViewsWithIds.put(R.id.custom_bar, 13);
        sViewsWithIds.put(R.id.custom_icon_right, 14);
        sViewsWithIds.put(R.id.et_gender_custom, 15);
        sViewsWithIds.put(R.id.et_city, 16);
        sViewsWithIds.put(R.id.et_school, 17);
        sViewsWithIds.put(R.id.calendar_box, 18);
        sViewsWithIds.put(R.id.spinner, 19);
    }
    /**
     * All bits start set, so work is pending until invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityEditNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must equal the IncludedLayouts size, because the highest slot read is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityEditNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, for the back-button binding. Slots follow the superclass
        // parameter order, so slot 0 becomes root and slot 18 becomes calendarBox.
        super(bindingComponent, root, 1
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[17]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.backBinding);
        // mboundView0 takes slot 1, the frame that contains the back button. Slot 0 is already
        // stored in the root field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        // this.root is the LinearLayout field from slot 0. The setRootTag call below gets the
        // constructor's View parameter root, which shadows that field.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit here, because 0x1 is taken by the back-button
                // change flag.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full rebind reaches it.
        backBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This is reached only when this binding's own flags are zero. Pending work in the nested
        // binding still counts.
        if (backBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the back-button binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBackBinding((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBinding(com.branelin.huaxu.databinding.BackBtnDarkBinding BackBinding, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1. Other field ids request no
            // rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested binding runs, so a change made during that
            // run leaves a new bit set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(backBinding);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): back
        flag 1 (0x2L): null
    flag mapping end*/
}
