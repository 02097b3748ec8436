/*
 * Base binding for fragment_equipments_details: the constructor stores the six text views it is
 * handed, and the subclass supplies setVm, which writes mVm and schedules a rebind. inflate
 * creates the layout, while bind attaches to a view already inflated from it. The forms without a
 * component argument use the default binding component.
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
 * Abstract base for fragment_equipments_details. It holds the bound views as public final fields and the view model
 * that the subclass writes. The static factories inflate or bind only that layout.
 */
public abstract class FragmentEquipmentsDetailsBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observed slots the subclass registers; the views arrive in
     * this parameter order, whatever order the subclass finds them in.
     */
    protected FragmentEquipmentsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvBack, TextView tvEquipmentId, TextView tvLastKnownLocation, TextView tvLastKnownOperator, TextView tvLastUpdatedAt, TextView tvRTLS) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBack = tvBack;
        this.tvEquipmentId = tvEquipmentId;
        this.tvLastKnownLocation = tvLastKnownLocation;
        this.tvLastKnownOperator = tvLastKnownOperator;
        this.tvLastUpdatedAt = tvLastUpdatedAt;
        this.tvRTLS = tvRTLS;
    }

    public abstract void setVm(com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel Vm);

    /**
     * Returns the last view model set, or null before setVm.
     */
    public com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel getVm() {
        return mVm;
    }

    @Bindable
    protected com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel mVm;

    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvEquipmentId;
    @NonNull
    public final TextView tvLastKnownLocation;
    @NonNull
    public final TextView tvLastKnownOperator;
    @NonNull
    public final TextView tvLastUpdatedAt;
    @NonNull
    public final TextView tvRTLS;

    @NonNull
    public static FragmentEquipmentsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
     */
    @NonNull
    @Deprecated
    public static FragmentEquipmentsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the mapper builds this class's subclass for this layout id.
        return (FragmentEquipmentsDetailsBinding)inflateInternal(inflater, R.layout.fragment_equipments_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEquipmentsDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
     */
    @Deprecated
    @NonNull
    public static FragmentEquipmentsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper throws when the view does not carry this layout's root tag.
        return (FragmentEquipmentsDetailsBinding)bind(component, view, R.layout.fragment_equipments_details);
    }
}
