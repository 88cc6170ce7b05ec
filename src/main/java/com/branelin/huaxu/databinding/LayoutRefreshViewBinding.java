/*
 * Declares the binding type for the refresh layout. It holds that layout's RecyclerView and
 * SwipeRefreshLayout and offers static bind and inflate entry points. Each short overload fills in
 * the default binding component and delegates to a deprecated overload, which asks ViewDataBinding
 * to bind or inflate R.layout.layout_refresh_view and casts the result to this type. The concrete
 * subclass supplies the views through the constructor.
 */
package com.branelin.huaxu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelin.huaxu.R;

public abstract class LayoutRefreshViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public LayoutRefreshViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, SwipeRefreshLayout swipeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        // The constructor parameter swipeLayout is stored under the name swipeRefreshLayout, and
        // subclasses pass it positionally after recyclerView.
        this.swipeRefreshLayout = swipeLayout;
    }

    public static LayoutRefreshViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static LayoutRefreshViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutRefreshViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_refresh_view);
    }

    @NonNull
    public static LayoutRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static LayoutRefreshViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the returned root is not attached to any view
        // group, so the caller must add it.
        return (LayoutRefreshViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refresh_view, null, false, bindingComponent);
    }
    
    @NonNull
    public static LayoutRefreshViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static LayoutRefreshViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passing a viewGroup with attachToRoot false still lets the inflater take layout params
        // from it without adding the view to it.
        return (LayoutRefreshViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refresh_view, viewGroup, attachToRoot, bindingComponent);
    }

}
