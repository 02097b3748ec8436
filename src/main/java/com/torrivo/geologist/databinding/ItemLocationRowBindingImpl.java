/*
 * Fills one location list row from a LocationData model. setModel, or setVariable with id 2,
 * stores the model, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2 to
 * force a full refresh. executeBindings later reads and clears the bits together under the
 * object's lock. It then copies the model's last activity, last laser, last material, last update
 * time and location name into five TextViews. Any set bit refreshes all five cells at once, and a
 * null model sets them all to null text.
 */
package com.torrivo.geologist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.features.location.locationList.LocationData;

@SuppressWarnings("unchecked")
public class ItemLocationRowBindingImpl extends ItemLocationRowBinding {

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

    public ItemLocationRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped, index 0 being the root TableRow and 1 to 5 the text cells.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLocationRowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index 1 feeds tvLocationName, which is last in the parameter list, while indices 2 to 5
        // feed activity, laser, material and updated in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLastActivity.setTag(null);
        this.tvLastLaser.setTag(null);
        this.tvLastMaterial.setTag(null);
        this.tvLastUpdated.setTag(null);
        this.tvLocationName.setTag(null);
        setRootTag(root);
        // The initial refresh bit makes the first rebind run even with no model, writing null into
        // every cell.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing; 0x2 lies within the 0x3 mask tested in
                // executeBindings, so no pending model bit is needed as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            setModel((com.torrivo.geologist.features.location.locationList.LocationData) variable);
        }
        else {
            // Only id 2 is known here; any other id returns false and leaves the state unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable LocationData Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to clear, so a model set in the
            // middle of a rebind stays pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the bits atomically; the model read just below is the one this rebind
        // shows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String amodelLastMaterial = null;
        java.lang.String amodelLocationName = null;
        java.lang.String amodelLastActivity = null;
        com.torrivo.geologist.features.location.locationList.LocationData model = mModel;
        java.lang.String amodelLastLaser = null;
        java.lang.String amodelLastUpdatedAt = null;

        // Example: setModel followed by invalidateAll gives 0x2, and invalidateAll followed by
        // setModel gives 0x3; both pass the 0x3 test, so all five cells are rewritten either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null, which blanks the cells instead of
                // throwing.
                if (model != null) {
                    // read model.lastMaterial
                    amodelLastMaterial = model.getLastMaterial();
                    // read model.locationName
                    amodelLocationName = model.getLocationName();
                    // read model.lastActivity
                    amodelLastActivity = model.getLastActivity();
                    // read model.lastLaser
                    amodelLastLaser = model.getLastLaser();
                    // read model.lastUpdatedAt
                    amodelLastUpdatedAt = model.getLastUpdatedAt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastActivity, amodelLastActivity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastLaser, amodelLastLaser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastMaterial, amodelLastMaterial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastUpdated, amodelLastUpdatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationName, amodelLocationName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the model object appear only
        // when the model is set again.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
