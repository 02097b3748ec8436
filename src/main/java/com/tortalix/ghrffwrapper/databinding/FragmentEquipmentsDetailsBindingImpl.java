/*
 * Keeps the equipment pane's four text views in step with the view model's LiveData. setVm or a
 * LiveData change sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes the
 * flags under the lock, re-registers and reads only the LiveData whose bits are set, and writes
 * their values. onFieldChange links each registered slot, 0 to 3, to its bit. The constructor
 * marks everything dirty through invalidateAll, so the first pass fills every view.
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
 * Binds the LiveData to the text views: vm.obsEquipmentId to tvEquipmentId, vm.obsLastKnownOperator to tvLastKnownOperator,
 * vm.obsLastKnownLocation to tvLastKnownLocation, vm.obsLastUpdatedAt to tvLastUpdatedAt.
 * Dirty bits: one per LiveData in that order, then 0x10 view model replaced and 0x20 full invalidate.
 */
public class FragmentEquipmentsDetailsBindingImpl extends FragmentEquipmentsDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bound text views are placed by their binding tags; only untagged views need an id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 are where mapBindings puts tvBack and tvRTLS, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.tvBack, 5);
        sViewsWithIds.put(R.id.tvRTLS, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;
    public FragmentEquipmentsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: the root at 0, the four tagged text views at 1 to
        // 4, and the two views found by id at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEquipmentsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed slots, one per LiveData; the array entries are passed in the base
        // constructor's order, so index 3 (location) comes before index 2 (operator).
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags only served to find these views in mapBindings and are cleared now that the
        // fields hold them.
        this.rootLayout.setTag(null);
        this.tvEquipmentId.setTag(null);
        this.tvLastKnownOperator.setTag(null);
        this.tvLastKnownLocation.setTag(null);
        this.tvLastUpdatedAt.setTag(null);
        // Links the root view to this binding, so DataBindingUtil can find the binding from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x20 on its own is part of every mask below
                // and so selects all four updates.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from a change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is known here; any other id gives false, so the caller can tell it was not
        // applied.
        if (BR.vm == variableId) {
            setVm((com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is part of every mask, so a new view model makes all four LiveData be re-read
            // and their observer registrations move to them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration; 0 to 3
        // stand for the four LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObsEquipmentId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmObsLastKnownOperator((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmObsLastKnownLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmObsLastUpdatedAt((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObsEquipmentId(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsEquipmentId, int fieldId) {
        // A LiveData reports its change as fieldId 0; returning true tells the base class to
        // schedule a rebind.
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
    private boolean onChangeVmObsLastKnownLocation(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsLastKnownLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObsLastUpdatedAt(androidx.lifecycle.MutableLiveData<java.lang.String> VmObsLastUpdatedAt, int fieldId) {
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
            // Taken and cleared under the lock, so a change arriving during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentDetailsViewModel vm = mVm;
        java.lang.String obsEquipmentIdValue = null;
        java.lang.String obsLastKnownOperatorValue = null;
        java.lang.String obsLastKnownLocationValue = null;
        java.lang.String obsLastUpdatedAtValue = null;

        // 0x3f is the union of all six bits; with none set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // e.g. a change to obsEquipmentId alone sets 0x1, so only this block and the first
            // setText run, while 0x10 or 0x20 run all four.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsEquipmentId = vm != null ? vm.getObsEquipmentId() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(0, obsEquipmentId);
                // A null view model or LiveData gives null, and the text view below is then set to
                // null text.
                obsEquipmentIdValue = obsEquipmentId != null ? obsEquipmentId.getValue() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLastKnownOperator = vm != null ? vm.getObsLastKnownOperator() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(1, obsLastKnownOperator);
                obsLastKnownOperatorValue = obsLastKnownOperator != null ? obsLastKnownOperator.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLastKnownLocation = vm != null ? vm.getObsLastKnownLocation() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(2, obsLastKnownLocation);
                obsLastKnownLocationValue = obsLastKnownLocation != null ? obsLastKnownLocation.getValue() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> obsLastUpdatedAt = vm != null ? vm.getObsLastUpdatedAt() : null;
                // Runs even when the LiveData is null, so a previous view model's is dropped.
                updateLiveDataRegistration(3, obsLastUpdatedAt);
                obsLastUpdatedAtValue = obsLastUpdatedAt != null ? obsLastUpdatedAt.getValue() : null;
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // re-read.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEquipmentId, obsEquipmentIdValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastKnownOperator, obsLastKnownOperatorValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastKnownLocation, obsLastKnownLocationValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastUpdatedAt, obsLastUpdatedAtValue);
        }
    }
}
