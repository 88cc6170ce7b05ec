/*
 * Declares typed handles to the views of the edit-profile layout, including the binding of its
 * nested back-button layout, plus static methods that inflate the layout or bind an existing view
 * to it. Methods without a component argument add the library's default component and pass to
 * deprecated overloads. Those overloads call bind or inflateInternal with
 * R.layout.activity_edit_profile and cast the result.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {

    @NonNull
    public final com.branelin.huaxu.databinding.BackBtnDarkBinding backBinding;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivAvatarDefault;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * localFieldCount goes unchanged to the superclass. back is stored as backBinding; the other
     * parameters keep their names.
     */
    public ActivityEditProfileBinding(Object bindingComponent, View root, int localFieldCount
        , com.branelin.huaxu.databinding.BackBtnDarkBinding back
        , android.view.View divider
        , android.widget.ImageView ivAvatar
        , android.widget.ImageView ivAvatarDefault
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backBinding = back;
        this.divider = divider;
        this.ivAvatar = ivAvatar;
        this.ivAvatarDefault = ivAvatarDefault;
        this.recyclerView = recyclerView;
    }
    /**
     * Binds a view already inflated from activity_edit_profile, using the default binding
     * component.
     */
    public static ActivityEditProfileBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditProfileBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id passed here matching the view's layout.
        return (ActivityEditProfileBinding)bind(bindingComponent, view, R.layout.activity_edit_profile);
    }

    @NonNull
    public static ActivityEditProfileBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component-taking overload
        // below.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditProfileBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice, and only adds the default component.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEditProfileBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivityEditProfileBinding)inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityEditProfileBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree that the caller must add
        // to a parent.
        return (ActivityEditProfileBinding)inflateInternal(inflater, R.layout.activity_edit_profile, null, false, bindingComponent);
    }
}
