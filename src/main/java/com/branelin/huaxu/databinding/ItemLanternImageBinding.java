/*
 * Abstract binding for the item_lantern_image layout, exposing a ProgressBar named loading and a
 * LanternImageView named photoView. It declares no variables. The static inflate and bind
 * overloads fill in the default component and forward to deprecated versions. Those versions
 * inflate or bind R.layout.item_lantern_image and cast the result, and a concrete subclass passes
 * the two views into the constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.R;
import com.branelin.huaxu.common.photo.lantern.LanternImageView;

/**
 * The two public final fields are the only state, and they are set once in the constructor.
 */
public abstract class ItemLanternImageBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final LanternImageView photoView;

    /**
     * Parameters keep the same names as the fields they fill.
     */
    public ItemLanternImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar loading, LanternImageView photoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loading = loading;
        this.photoView = photoView;
    }

    @NonNull
    public static ItemLanternImageBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent, since this path passes a null root and false to the inflation
        // call.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLanternImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must already come from item_lantern_image; this wraps it without inflating
     * anything.
     */
    public static ItemLanternImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLanternImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemLanternImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_lantern_image, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemLanternImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on the layout id resolving to this binding class.
        return (ItemLanternImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_lantern_image, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ItemLanternImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemLanternImageBinding)bind(bindingComponent, view, R.layout.item_lantern_image);
    }
}
