/*
 * Binds one row of a location log table: it copies strings from a CbLocationUpdates model into the
 * row's six TextViews. Setting the model, directly or through setVariable with id 2, sets dirty
 * bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2 to force a full refresh.
 * executeBindings later reads and clears those bits under the object's lock. It then reads the
 * model's data and material objects with null checks and writes azimuth, dip, laser reading,
 * material name, material grade and rake into the cells. No observable fields are registered, so
 * changes made inside the model show only after another set or invalidate.
 */
package com.torrivo.geologist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.data.models.CbLocationUpdates;

@SuppressWarnings("unchecked")
public class ItemLocationLogRowBindingImpl extends ItemLocationLogRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TableRow mboundView0;

    public ItemLocationLogRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped, index 0 being the root TableRow and 1 to 6 the text cells, with
        // no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLocationLogRowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Casts the mapped views at fixed indices into the base class's view fields; a local field
        // count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        // The layout tags used to locate these views are cleared once mapping is done, and
        // setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.tvAzimuth.setTag(null);
        this.tvDip.setTag(null);
        this.tvLaserReading.setTag(null);
        this.tvMaterial.setTag(null);
        this.tvMaterialGrade.setTag(null);
        this.tvRake.setTag(null);
        setRootTag(root);
        // Starting with the refresh bit set makes the first executeBindings fill every cell even
        // before a model is set, writing null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x2 on its own means rebind everything, and
                // executeBindings tests the mask 0x3, which covers this bit as well as the model
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, whether model or refresh, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((com.torrivo.data.models.CbLocationUpdates) variable);
        }
        else {
            // Unknown ids return false and change nothing, so a caller setting variables
            // generically can tell this layout lacks that variable; a wrong value type for id 2
            // throws ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CbLocationUpdates Model) {
        this.mModel = Model;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a model set while a
            // rebind is running stays pending instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags in one locked step, so any set made after this point
        // schedules its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String amodelDataMaterialGrade = null;
        java.lang.String amodelDataRake = null;
        java.lang.String amodelDataLaserReading = null;
        com.torrivo.data.models.CbLocationUpdates model = mModel;
        java.lang.String amodelDataDip = null;
        com.torrivo.data.models.CbMaterialDefinition modelMaterial = null;
        java.lang.String modelMaterialMaterialName = null;
        java.lang.String amodelDataAzimuth = null;
        com.torrivo.data.models.Data modelData = null;

        // Example: after setModel alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so all six
        // cells are rewritten; there is no per-field bit, so the cells always refresh together.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model, data or material leaves the matching strings null, so those cells
                // get null text rather than throwing.
                if (model != null) {
                    // read model.data
                    modelData = model.getData();
                    // read model.material
                    modelMaterial = model.getMaterial();
                }


                if (modelData != null) {
                    // read model.data.materialGrade
                    amodelDataMaterialGrade = modelData.getMaterialGrade();
                    // read model.data.rake
                    amodelDataRake = modelData.getRake();
                    // read model.data.laserReading
                    amodelDataLaserReading = modelData.getLaserReading();
                    // read model.data.dip
                    amodelDataDip = modelData.getDip();
                    // read model.data.azimuth
                    amodelDataAzimuth = modelData.getAzimuth();
                }
                if (modelMaterial != null) {
                    // read model.material.materialName
                    modelMaterialMaterialName = modelMaterial.getMaterialName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAzimuth, amodelDataAzimuth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDip, amodelDataDip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLaserReading, amodelDataLaserReading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterial, modelMaterialMaterialName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterialGrade, amodelDataMaterialGrade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRake, amodelDataRake);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because this layout observes no fields; only explicit sets and invalidateAll
        // trigger rebinds.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
