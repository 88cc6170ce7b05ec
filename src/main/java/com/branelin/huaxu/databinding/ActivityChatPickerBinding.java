/*
 * Declares typed handles to the views of the chat picker layout, plus static methods that either
 * inflate that layout or bind an existing view to it. Each method without a component argument
 * fills in the library's default component and delegates to a deprecated overload. That overload
 * calls bind or inflateInternal with R.layout.activity_chat_picker and casts the result to this
 * type. The constructor sets each handle once, from views that a subclass resolves.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelin.huaxu.R;

public abstract class ActivityChatPickerBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton closeButton;
    @NonNull
    public final TextView openPermissionButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton titleButton;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final FrameLayout loadingRoot;
    @NonNull
    public final LinearLayout rootPermissionTip;
    @NonNull
    public final RecyclerView rvPhoto;
    @NonNull
    public final RecyclerView rvPhotoSet;
    /**
     * The parameters use the layout's names, and the fields store them under other names: btnClose
     * becomes closeButton, btnOpenPermission becomes openPermissionButton, btnRight becomes
     * rightButton and btnTitle becomes titleButton. localFieldCount goes unchanged to the
     * superclass.
     */
    public ActivityChatPickerBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton btnClose
        , android.widget.TextView btnOpenPermission
        , android.widget.Button btnRight
        , com.google.android.material.button.MaterialButton btnTitle
        , android.widget.ProgressBar loading
        , android.widget.FrameLayout loadingRoot
        , android.widget.LinearLayout rootPermissionTip
        , androidx.recyclerview.widget.RecyclerView rvPhoto
        , androidx.recyclerview.widget.RecyclerView rvPhotoSet
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = btnClose;
        this.openPermissionButton = btnOpenPermission;
        this.rightButton = btnRight;
        this.titleButton = btnTitle;
        this.loading = loading;
        this.loadingRoot = loadingRoot;
        this.rootPermissionTip = rootPermissionTip;
        this.rvPhoto = rvPhoto;
        this.rvPhotoSet = rvPhotoSet;
    }
    /**
     * Binds a view already inflated from activity_chat_picker, using the default binding
     * component.
     */
    public static ActivityChatPickerBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChatPickerBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id passed here matching the layout the view
        // came from.
        return (ActivityChatPickerBinding)bind(bindingComponent, view, R.layout.activity_chat_picker);
    }

    @NonNull
    public static ActivityChatPickerBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component-taking overload
        // below.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatPickerBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice, and only adds the default component.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityChatPickerBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivityChatPickerBinding)inflateInternal(inflater, R.layout.activity_chat_picker, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityChatPickerBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree. Its top view's layout
        // params are not resolved against any parent.
        return (ActivityChatPickerBinding)inflateInternal(inflater, R.layout.activity_chat_picker, null, false, bindingComponent);
    }
}
