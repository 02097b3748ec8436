/*
 * Declares the typed view access for fragment_location_details and the contract its concrete
 * subclass fills in. The inflate and bind paths resolve the layout through ViewDataBinding and
 * cast the result to this type. The concrete subclass then passes the looked-up views to the
 * constructor and implements setVm to drive refreshes.
 */
package com.tortalix.ghrffwrapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortalix.ghrffwrapper.R;

/**
 * Abstract base for fragment_location_details. It holds the bound views as public final fields and the view model
 * that the subclass writes. The static factories inflate or bind only that layout.
 */
public abstract class FragmentLocationDetailsBinding extends ViewDataBinding {

    /**
     * Views arrive in this fixed order from the subclass's slot array. _localFieldCount is the
     * number of observable slots the subclass tracks, four in FragmentLocationDetailsBindingImpl.
     */
    protected FragmentLocationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvBack, TextView tvEquipmentAt, TextView tvLastKnownActivity, TextView tvLastKnownOperator, TextView tvLocation, TextView tvMaterial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBack = tvBack;
        this.tvEquipmentAt = tvEquipmentAt;
        this.tvLastKnownActivity = tvLastKnownActivity;
        this.tvLastKnownOperator = tvLastKnownOperator;
        this.tvLocation = tvLocation;
        this.tvMaterial = tvMaterial;
    }

    /**
     * FragmentLocationDetailsBindingImpl stores the model in mVm, marks it dirty and requests a
     * rebind. Assigning mVm directly skips that refresh.
     */
    public abstract void setVm(com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel Vm);

    public com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel getVm() {
        return mVm;
    }

    @Bindable
    protected com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel mVm;

    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvEquipmentAt;
    @NonNull
    public final TextView tvLastKnownActivity;
    @NonNull
    public final TextView tvLastKnownOperator;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvMaterial;

    @NonNull
    public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
     */
    @NonNull
    @Deprecated
    public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the layout id naming this binding's layout. A different id would
        // make it throw ClassCastException.
        return (FragmentLocationDetailsBinding)inflateInternal(inflater, R.layout.fragment_location_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLocationDetailsBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_location_details layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
     */
    @Deprecated
    @NonNull
    public static FragmentLocationDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLocationDetailsBinding)bind(component, view, R.layout.fragment_location_details);
    }
}
