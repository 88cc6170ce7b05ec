/*
 * Binds the lantern fragment layout. A static table maps seven view ids to slots 1 to 7,
 * mapBindings fills an eight-slot array from the root, and the private constructor hands the cast
 * views to the parent class in the parent's parameter order. The binding declares no variables and
 * observes no fields, so its dirty flag only tracks whether a first pass is still pending.
 * invalidateAll sets the flag and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branelin.huaxu.R;

public class LanternFragmentBindingImpl extends LanternFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is an index into the bindings array. Slot 0 is not listed here because it is
        // found by tag, so the array needs 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager2, 1);
        sViewsWithIds.put(R.id.ll_dot_indicator_photo_preview, 2);
        sViewsWithIds.put(R.id.iv_select_dot_photo_preview, 3);
        sViewsWithIds.put(R.id.tv_text_indicator_photo_preview, 4);
        sViewsWithIds.put(R.id.bot_custom_view, 5);
        sViewsWithIds.put(R.id.btn_not_like, 6);
        sViewsWithIds.put(R.id.btn_detail, 7);
    }

    public LanternFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must be one more than the highest slot in sViewsWithIds; with a smaller
        // count, slot 7 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LanternFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts must follow the parent
        // constructor's parameter order; for example R.id.btn_detail maps to 7, and bindings[7] is
        // passed as the first MaterialButton.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is scheduled only after every view field has been set.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
