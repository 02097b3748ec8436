/*
 * Keeps the four location-detail text views in step with the view model's LiveData. setVm,
 * invalidateAll or a LiveData change sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits. For each text view whose own bit, 0x10 or
 * 0x20 is set, it re-registers the current model's LiveData, reads its value and writes it.
 * LiveData updates are observed only once the binding has been given a lifecycle owner.
 */
package com.tortalix.ghrffwrapper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.ghrffwrapper.BR;
import com.tortalix.ghrffwrapper.R;

/**
 * Binds the LiveData to the text views: vm.obsLocation to tvLocation, vm.obsLastKnownOperator to tvLastKnownOperator,
 * vm.obsLastKnownActivity to tvLastKnownActivity, vm.obsMaterial to tvMaterial.
 * Dirty bits: one per LiveData in that order, then 0x10 view model replaced and 0x20 full invalidate.
 */
public class FragmentLocationDetailsBindingImpl extends FragmentLocationDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bound text views are placed by their binding tags; only untagged views need an id.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the indices the private constructor reads: 5 becomes tvBack
        // and 6 becomes tvEquipmentAt.
        sViewsWithIds.put(R.id.tvBack, 5);
        sViewsWithIds.put(R.id.tvEquipmentAt, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;
    public FragmentLocationDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: 0 for the root, 1 to 4 for the tagged text views, and 5 and 6 for
        // the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLocationDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots, matching cases 0 to 3 in onFieldChange. The casts
        // follow the base constructor's parameter order, so bindings[1] is tvLocation and
        // bindings[3] is tvLastKnownActivity.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLocation.setTag(null);
        this.tvLastKnownOperator.setTag(null);
        this.tvLastKnownActivity.setTag(null);
        this.tvMaterial.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Requests the first binding pass; with only 0x20 set, it fills all four text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x20 is in every mask executeBindings tests,
                // so every text view is rewritten and every LiveData registration is redone.
                mDirtyFlags = 0x20L;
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
        // Any id but BR.vm leaves the binding unchanged and returns false, telling the caller this
        // layout has no such variable.
        if (BR.vm == variableId) {
            setVm((com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in all four per-view masks, so a new model, including null, re-registers and
            // re-reads every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // location, 1 operator, 2 activity, 3 material. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObsLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmObsLastKnownOperator((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmObsLastKnownActivity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmObsMaterial((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObsLocation(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsLocation, int fieldId) {
        // A LiveData reports its changes with fieldId 0. Returning true makes the base class
        // request a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObsLastKnownOperator(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsLastKnownOperator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObsLastKnownActivity(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsLastKnownActivity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObsMaterial(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsMaterial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that lands during this pass sets
            // fresh bits and gets its own rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsViewModel vm = mVm;
        java.lang.String obsLocationValue = null;
        java.lang.String obsLastKnownOperatorValue = null;
        java.lang.String obsLastKnownActivityValue = null;
        java.lang.String obsMaterialValue = null;

        // 0x3f is all six bits. Example: a new material value sets only 0x8, so the 0x38 block is
        // the only one that matches and only tvMaterial is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // With a null model, the LiveData and its value are null, so the text view is
                // emptied.
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLocation = vm != null ? vm.getObsLocation() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(0, obsLocation);
                obsLocationValue = obsLocation != null ? obsLocation.getValue() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLastKnownOperator = vm != null ? vm.getObsLastKnownOperator() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(1, obsLastKnownOperator);
                obsLastKnownOperatorValue = obsLastKnownOperator != null ? obsLastKnownOperator.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLastKnownActivity = vm != null ? vm.getObsLastKnownActivity() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(2, obsLastKnownActivity);
                obsLastKnownActivityValue = obsLastKnownActivity != null ? obsLastKnownActivity.getValue() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsMaterial = vm != null ? vm.getObsMaterial() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(3, obsMaterial);
                obsMaterialValue = obsMaterial != null ? obsMaterial.getValue() : null;
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so an equal value after a model swap does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, obsLocationValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastKnownOperator, obsLastKnownOperatorValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastKnownActivity, obsLastKnownActivityValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterial, obsMaterialValue);
        }
    }
}
