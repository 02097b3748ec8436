/*
 * Binds the location list screen's ProgressBar visibility to a LiveData<Integer> of a
 * LocationListViewModel; the RecyclerView and the no-result TextView are only handed to the
 * superclass. setModel or a change of that LiveData sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads the Integer and applies it with setVisibility.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

public class LocationListFragmentBindingImpl extends LocationListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 hold views found by id; slot 0 is the root FrameLayout and slot 1 is the
        // bound ProgressBar.
        sViewsWithIds.put(R.id.rvLocationList, 2);
        // tvNoResult's id comes from the R class of the com.torrivo.data package, not this
        // module's R, so the id must stay declared there.
        sViewsWithIds.put(com.torrivo.data.R.id.tvNoResult, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LocationListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, index 0, the progress-bar visibility LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the ProgressBar carry binding tags, so only those two are cleared.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which falls inside the 0x7 mask of executeBindings, so the next
                // pass re-reads the visibility.
                mDirtyFlags = 0x4L;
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
        // Only id 2, the one that setModel notifies, is accepted.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.location.locationList.LocationListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.torrivo.geologist.features.location.locationList.LocationListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 is flag 1, which also falls inside 0x7. A new model therefore moves the observer
            // and reapplies the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressBarVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelProgressBarVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgressBarVisibility, int fieldId) {
        // Marks bit 0x1 only for the whole-object notification BR._all.
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change arriving mid-pass leads
            // to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> ModelProgressBarVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue = 0;
        java.lang.Integer ModelProgressBarVisibilityGetValue = null;
        com.torrivo.geologist.features.location.locationList.LocationListViewModel Model = mModel;

        // Any of the three flags causes a full re-read, since only one expression is bound.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read model.progressBarVisibility
                    ModelProgressBarVisibility = Model.getProgressBarVisibility();
                }
                // Moves the observer onto the current LiveData, or drops it when the model is
                // null.
                updateLiveDataRegistration(0, ModelProgressBarVisibility);


                // The safeUnbox call below turns a null Integer into 0, which equals View.VISIBLE.
                // A missing model, a missing LiveData or an unset value therefore leaves the
                // progress bar shown.
                if (ModelProgressBarVisibility != null) {
                    // read model.progressBarVisibility.getValue()
                    ModelProgressBarVisibilityGetValue = ModelProgressBarVisibility.getValue();
                }


                    // read model.progressBarVisibility.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ModelProgressBarVisibilityGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is used as the visibility value itself with no mapping; for example, a
            // value of 8 hides the bar as View.GONE.
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.progressBarVisibility
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
