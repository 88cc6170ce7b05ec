/*
 * Declares typed handles to the views of the edit-name layout, including the binding of its nested
 * back-button layout, plus static methods that inflate the layout or bind an existing view to it.
 * Methods without a component argument add the library's default component and delegate to
 * deprecated overloads. Those overloads call bind or inflateInternal with
 * R.layout.activity_edit_name and cast the result. Every handle is final and is set once by the
 * constructor from views that a subclass resolves.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;

public abstract class ActivityEditNameBinding extends ViewDataBinding {

    /**
     * This holds a nested binding object, not a view. The subclass forwards invalidation, pending
     * checks and lifecycle owner changes to it.
     */
    @NonNull
    public final com.branelin.huaxu.databinding.BackBtnDarkBinding backBinding;
    @NonNull
    public final android.widget.Button rightButton;
    @NonNull
    public final LinearLayout calendarBox;
    @NonNull
    public final FrameLayout customBar;
    @NonNull
    public final ImageView customIconRight;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etGenderCustom;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etSchool;
    @NonNull
    public final FrameLayout femaleBar;
    @NonNull
    public final ImageView femaleIconRight;
    @NonNull
    public final LinearLayout genderBox;
    @NonNull
    public final FrameLayout maleBar;
    @NonNull
    public final ImageView maleIconRight;
    /**
     * A LinearLayout inside the layout. It is separate from the top view passed to the constructor
     * as _root, which the superclass keeps.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView tvTitle;
    /**
     * _root is the inflated top view and goes to the superclass, while root is a child
     * LinearLayout stored in the root field. back is stored as backBinding and btnRight as
     * rightButton; the other parameters keep their own names.
     */
    public ActivityEditNameBinding(Object bindingComponent, View _root, int localFieldCount
        , com.branelin.huaxu.databinding.BackBtnDarkBinding back
        , android.widget.Button btnRight
        , android.widget.LinearLayout calendarBox
        , android.widget.FrameLayout customBar
        , android.widget.ImageView customIconRight
        , android.view.View divider
        , android.widget.EditText etCity
        , android.widget.EditText etDesc
        , android.widget.EditText etGenderCustom
        , android.widget.EditText etName
        , android.widget.EditText etSchool
        , android.widget.FrameLayout femaleBar
        , android.widget.ImageView femaleIconRight
        , android.widget.LinearLayout genderBox
        , android.widget.FrameLayout maleBar
        , android.widget.ImageView maleIconRight
        , android.widget.LinearLayout root
        , android.widget.Spinner spinner
        , android.widget.TextView tvTitle
    ) {
        super(bindingComponent, _root, localFieldCount);
        this.backBinding = back;
        this.rightButton = btnRight;
        this.calendarBox = calendarBox;
        this.customBar = customBar;
        this.customIconRight = customIconRight;
        this.divider = divider;
        this.etCity = etCity;
        this.etDesc = etDesc;
        this.etGenderCustom = etGenderCustom;
        this.etName = etName;
        this.etSchool = etSchool;
        this.femaleBar = femaleBar;
        this.femaleIconRight = femaleIconRight;
        this.genderBox = genderBox;
        this.maleBar = maleBar;
        this.maleIconRight = maleIconRight;
        this.root = root;
        this.spinner = spinner;
        this.tvTitle = tvTitle;
    }
    /**
     * Binds a view already inflated from activity_edit_name, using the default binding component.
     */
    public static ActivityEditNameBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditNameBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id passed here matching the view's layout.
        return (ActivityEditNameBinding)bind(bindingComponent, view, R.layout.activity_edit_name);
    }

    @NonNull
    public static ActivityEditNameBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component-taking overload
        // below.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditNameBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice, and only adds the default component.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEditNameBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivityEditNameBinding)inflateInternal(inflater, R.layout.activity_edit_name, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityEditNameBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree that the caller must add
        // to a parent.
        return (ActivityEditNameBinding)inflateInternal(inflater, R.layout.activity_edit_name, null, false, bindingComponent);
    }
}
