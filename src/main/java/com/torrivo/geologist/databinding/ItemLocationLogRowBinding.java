/*
 * Base type for a location log row: it holds six text views for azimuth, dip, laser reading,
 * material, material grade and rake, plus a bindable CbLocationUpdates that a subclass supplies
 * through setModel. The static methods inflate R.layout.item_location_log_row or bind an existing
 * view. The overloads without a component pass DataBindingUtil's default component to their
 * deprecated counterparts, which cast ViewDataBinding's result.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.R;

public abstract class ItemLocationLogRowBinding extends ViewDataBinding {

    /**
     * The text views arrive already found in the layout, in this parameter order; the local field
     * count is the number of observable slots the subclass will use.
     */
    protected ItemLocationLogRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAzimuth, TextView tvDip, TextView tvLaserReading, TextView tvMaterial, TextView tvMaterialGrade, TextView tvRake) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAzimuth = tvAzimuth;
        this.tvDip = tvDip;
        this.tvLaserReading = tvLaserReading;
        this.tvMaterial = tvMaterial;
        this.tvMaterialGrade = tvMaterialGrade;
        this.tvRake = tvRake;
    }

    /**
     * Abstract, so the concrete binding decides how the row's texts follow the model.
     */
    public abstract void setModel(com.torrivo.data.models.CbLocationUpdates Model);


    public com.torrivo.data.models.CbLocationUpdates getModel() {
        // Null until setModel is first called.
        return mModel;
    }

    @Bindable
    protected com.torrivo.data.models.CbLocationUpdates mModel;

    @NonNull
    public final TextView tvAzimuth;
    @NonNull
    public final TextView tvDip;
    @NonNull
    public final TextView tvLaserReading;
    @NonNull
    public final TextView tvMaterial;
    @NonNull
    public final TextView tvMaterialGrade;
    @NonNull
    public final TextView tvRake;
    @NonNull
    public static ItemLocationLogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent supplies only layout parameters and the caller adds
        // the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ItemLocationLogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLocationLogRowBinding)inflateInternal(inflater, R.layout.item_location_log_row, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLocationLogRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ItemLocationLogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the row's root gets no layout parameters from a container.
        return (ItemLocationLogRowBinding)inflateInternal(inflater, R.layout.item_location_log_row, null, false, component);
    }
    @NonNull
    public static ItemLocationLogRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @Deprecated
    @NonNull
    public static ItemLocationLogRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated row view; the cast expects the view to come from
        // item_location_log_row.
        return (ItemLocationLogRowBinding)bind(component, view, R.layout.item_location_log_row);
    }
}
