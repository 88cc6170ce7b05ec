/*
 * Abstract binding for the report_popup layout, giving direct access to its title text, divider
 * view and RecyclerView. It declares no bindable variables. Its static methods inflate
 * report_popup or bind an existing view of it through the data binding library, then cast the
 * result.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;

public abstract class ReportPopupBinding extends ViewDataBinding {

    @NonNull
    public final View divider2;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleReport;

    


    /**
     * Stores the three views after the base class records the root and local field count.
     */
    public ReportPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider2, RecyclerView recyclerView, TextView titleReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider2 = divider2;
        this.recyclerView = recyclerView;
        this.titleReport = titleReport;
    }

    
    @NonNull
    public static ReportPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component set on DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReportPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view, using the default component.
        return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static ReportPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ReportPopupBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.report_popup, root, attachToRoot, component);
    }
    @Deprecated()
    @NonNull
    public static ReportPopupBinding inflateNoRoot(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ReportPopupBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.report_popup, null, false, component);
    }

    /**
     * Wraps a view already inflated from report_popup instead of inflating a new one.
     */
    public static ReportPopupBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static ReportPopupBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The given component is passed straight through to the library's bind.
        return (ReportPopupBinding)bind(component, view, R.layout.report_popup);
    }


}
