/*
 * Maps the follow layout into its binding fields, including two included layouts, and tracks when
 * a rebind is due. The constructor asks mapBindings for a nine-slot array built from the two
 * static tables, hands the slots to the parent constructor, registers both children and marks
 * everything dirty. Bits 0x1 and 0x2 record whole-object changes in the back-button and refresh
 * children, and 0x8 records a full invalidation. executeBindings clears the flags and runs both
 * children's bindings, since no view here reads the user variable.
 */
package com.branelin.huaxu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branelin.huaxu.BR;
import com.branelin.huaxu.R;

public class ActivityFollowBindingImpl extends ActivityFollowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slot 1 the FrameLayout holding the back button, slots 2
        // and 3 the two included bindings, and slots 4 to 8 the views with the ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 contains back_btn_dark, whose binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"back_btn_dark"},
            new int[] {2},
            new int[] {R.layout.back_btn_dark});
        // The root view in slot 0 directly contains layout_refresh_view, whose binding goes into
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_view"},
            new int[] {3},
            new int[] {R.layout.layout_refresh_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.totalCount, 6);
        sViewsWithIds.put(R.id.root_recommend, 7);
        sViewsWithIds.put(R.id.rv_recommend, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: id 0 is backBtn and id 1 is refreshView, which is how onFieldChange
        // routes them.
        super(bindingComponent, root, 2
            , (com.branelin.huaxu.databinding.BackBtnDarkBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (com.branelin.huaxu.databinding.LayoutRefreshViewBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings read to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Both included bindings are registered as contained in this one.
        setContainedBinding(this.backBtn);
        setContainedBinding(this.refreshView);
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0x8 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidation and differs from 0x1 and 0x2, which the two
                // onChange methods set.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so their views are rebound with this binding.
        backBtn.invalidateAll();
        refreshView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, even when this binding's own flags are zero.
        if (backBtn.hasPendingBindings()) {
            return true;
        }
        if (refreshView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.user is the only variable id accepted; for example, an unknown id leaves mUser
        // untouched and returns false.
        if (BR.user == variableId) {
            setUser((com.branelin.huaxu.bean.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.branelin.huaxu.bean.User User) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so no view
        // changes when the user changes.
        this.mUser = User;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        backBtn.setLifecycleOwner(lifecycleOwner);
        refreshView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks which child changed: 0 is backBtn and 1 is refreshView; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBackBtn((com.branelin.huaxu.databinding.BackBtnDarkBinding) object, fieldId);
            case 1 :
                return onChangeRefreshView((com.branelin.huaxu.databinding.LayoutRefreshViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackBtn(com.branelin.huaxu.databinding.BackBtnDarkBinding BackBtn, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single field of the
        // child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshView(com.branelin.huaxu.databinding.LayoutRefreshViewBinding RefreshView, int fieldId) {
        // As with the back button, but the bit for this child is 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so a change arriving meanwhile sets
            // a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // The back button's bindings run first, then the refresh view's.
        executeBindingsOn(backBtn);
        executeBindingsOn(refreshView);
    }
    // pending-change bits; all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
