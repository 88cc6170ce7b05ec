/*
 * Wires up the activity_bubble binding and keeps the nested refresh-layout binding in step with
 * it. mapBindings fills a six-slot array: slot 0 is the root LinearLayout, slot 1 is the included
 * layout's binding, and slots 2 to 5 are the views with ids. The included binding is tracked as
 * local field 0, so a change in it reaches onFieldChange and sets dirty bit 0x1, while bit 0x2
 * marks a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the included binding.
 */
package com.branelin.huaxu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityBubbleBindingImpl extends ActivityBubbleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots match the count passed to mapBindings. setIncludes attaches one include of
        // layout_refresh_view to slot 0, the root, and its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_view"},
            new int[] {1},
            new int[] {R.layout.layout_refresh_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.root_recommend, 4);
        sViewsWithIds.put(R.id.rv_recommend, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityBubbleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot used to watch the included binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.view.View) bindings[3]
            , (com.branelin.huaxu.databinding.LayoutRefreshViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers refreshViewBinding as local field 0, which is how its changes come back
        // through onFieldChange with localFieldId 0.
        setContainedBinding(this.refreshViewBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any earlier bit 0x1 is dropped, since 0x2
                // already forces a full pass.
                mDirtyFlags = 0x2L;
        }
        refreshViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshViewBinding.hasPendingBindings()) {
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
        // Passes the owner down so that observers in the included layout follow the same
        // lifecycle.
        refreshViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshViewBinding((com.branelin.huaxu.databinding.LayoutRefreshViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshViewBinding(com.branelin.huaxu.databinding.LayoutRefreshViewBinding RefreshViewBinding, int fieldId) {
        // field id 0 means all fields changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 records that the included binding changed. Any other field id leaves
                    // the flags unchanged and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the child runs, so a change raised during the child's pass
        // marks this binding dirty again.
        executeBindingsOn(refreshViewBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
