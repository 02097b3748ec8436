/*
 * Declares the binding type for the location_list_fragment layout: three view references, the
 * bindable LocationListViewModel, and static factories that either inflate the layout or bind an
 * already inflated view through ViewDataBinding. The concrete subclass supplies setModel and the
 * work of writing model values into the views.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.location.locationList.LocationListViewModel;

public abstract class LocationListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvLocationList;
    @NonNull
    public final TextView tvNoResult;
    /**
     * Written by the subclass's setModel and returned by getModel; it is null until a model is
     * set.
     */
    @Bindable
    protected LocationListViewModel mModel;

    protected LocationListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, RecyclerView rvLocationList, TextView tvNoResult
    ) {
        // _localFieldCount sizes the observed-field slots kept by ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.rvLocationList = rvLocationList;
        this.tvNoResult = tvNoResult;
    }
    public abstract void setModel(@Nullable LocationListViewModel Model);
    @Nullable
    public LocationListViewModel getModel() {
        return mModel;
    }
    @NonNull
    public static LocationListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.location_list_fragment under root, attaches it only
        // when attachToRoot is true, and returns the binding created for it.
        return ViewDataBinding.<LocationListFragmentBinding>inflateInternal(inflater, R.layout.location_list_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static LocationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with no parent and is not attached, so the caller places the
        // returned root view.
        return ViewDataBinding.<LocationListFragmentBinding>inflateInternal(inflater, R.layout.location_list_fragment, null, false, component);
    }
    public static LocationListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view already inflated from this layout; the cast assumes the
        // view came from location_list_fragment.
        return (LocationListFragmentBinding)bind(component, view, R.layout.location_list_fragment);
    }
}
