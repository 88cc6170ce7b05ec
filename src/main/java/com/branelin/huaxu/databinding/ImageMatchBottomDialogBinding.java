/*
 * Abstract binding for the image_match_bottom_dialog layout: it holds typed references to six of
 * the layout's views and offers static factories that either inflate the layout or wrap a view
 * already inflated from it. The three non-deprecated factories fill in DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.image_match_bottom_dialog and cast the
 * result to this type. A concrete subclass supplies the view references through the constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;

/**
 * Callers reach the dialog's views through the public final fields, which are set once in the
 * constructor and never reassigned.
 */
public abstract class ImageMatchBottomDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnFinish;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final RecyclerView setRecyclerView;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView title;

    /**
     * Parameter names differ from the field names they fill: mRecyclerView goes to recyclerView,
     * mSetArrowImg to arrowImage, mSetRecyclerView to setRecyclerView, tvAddress to address and
     * tvTitle to title.
     */
    public ImageMatchBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton btnFinish, RecyclerView mRecyclerView, ImageView mSetArrowImg,
        RecyclerView mSetRecyclerView, TextView tvAddress, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.recyclerView = mRecyclerView;
        this.arrowImage = mSetArrowImg;
        this.setRecyclerView = mSetRecyclerView;
        this.address = tvAddress;
        this.title = tvTitle;
    }

    @NonNull
    public static ImageMatchBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent, because this path ends in the overload that
        // passes a null root and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageMatchBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root is only passed on to the inflation call; with attachToRoot false, the returned
        // binding's root view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Nothing is inflated here: the view must already come from image_match_bottom_dialog.
     */
    public static ImageMatchBottomDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageMatchBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ImageMatchBottomDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_match_bottom_dialog, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ImageMatchBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ImageMatchBottomDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_match_bottom_dialog, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ImageMatchBottomDialogBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast relies on the layout id mapping to this binding class.
        return (ImageMatchBottomDialogBinding)bind(bindingComponent, view, R.layout.image_match_bottom_dialog);
    }
}
