/*
 * Abstract binding for the picker_default_title_bar layout, exposing its close, right and title
 * buttons, with no bindable variables. The static methods either inflate that layout or bind an
 * existing view of it through the data binding library. They use the default component unless one
 * is given, and cast the result to this type.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

public abstract class PickerDefaultTitleBarBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnClose;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final MaterialButton btnTitle;

    


    /**
     * Stores the three buttons after the base class records the root and local field count.
     */
    public PickerDefaultTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnClose, Button btnRight, MaterialButton btnTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnRight = btnRight;
        this.btnTitle = btnTitle;
    }

    
    @NonNull
    public static PickerDefaultTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the component set on DataBindingUtil, which is
        // null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PickerDefaultTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent view.
        return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static PickerDefaultTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PickerDefaultTitleBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.picker_default_title_bar, root, attachToRoot, component);
    }
    @Deprecated()
    @NonNull
    public static PickerDefaultTitleBarBinding inflateNoRoot(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the layout root unattached.
        return (PickerDefaultTitleBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.picker_default_title_bar, null, false, component);
    }

    /**
     * Wraps a view already inflated from picker_default_title_bar instead of inflating one.
     */
    public static PickerDefaultTitleBarBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static PickerDefaultTitleBarBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (PickerDefaultTitleBarBinding)bind(component, view, R.layout.picker_default_title_bar);
    }


}
