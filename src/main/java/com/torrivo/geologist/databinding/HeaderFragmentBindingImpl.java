/*
 * Keeps the header's name and last-sync texts in step with the two LiveData fields of a
 * HeaderViewModel. Setting the model, or a change in either LiveData, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears the flags under the lock, re-reads
 * only the values whose bits are set, re-registers observers on the current LiveData objects and
 * writes the texts. The bits are 0x1 for a name change, 0x2 for a last-sync change, 0x4 for a
 * replaced model and 0x8 for a full rebind. The name marquee is switched on only by a full rebind.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.R;

public class HeaderFragmentBindingImpl extends HeaderFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only id-mapped views are listed; tvLastSync and tvName take slots 1 and 2 without
        // entries here, so these ids start at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.syncProgress, 3);
        sViewsWithIds.put(R.id.tvLastSyncLbl, 4);
        sViewsWithIds.put(R.id.ivMap, 5);
        sViewsWithIds.put(R.id.ivTileDownloadStatus, 6);
        sViewsWithIds.put(R.id.ivWifi, 7);
        sViewsWithIds.put(R.id.tvTime, 8);
        sViewsWithIds.put(R.id.ivProfilePicture, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;
    public HeaderFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the two bound texts at 1 and 2, and the seven id-mapped views
        // at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HeaderFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the name LiveData and slot 1 for the last-sync LiveData,
        // matching updateLiveDataRegistration below. The view arguments follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextClock) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Their tags are cleared once mapping has located them.
        this.tvLastSync.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x8, so the first pass fills both texts and enables
        // the marquee.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 on its own matches every mask tested below (0xd, 0xe and 0x8).
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.header.HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.torrivo.geologist.features.header.HeaderViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model re-reads both LiveData fields and
            // re-registers observers on them.
            mDirtyFlags |= 0x4L;
        }
        // 2 is the model variable's id, the same one setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateLiveDataRegistration: 0 is the name
                // LiveData and 1 the last-sync one. Any other slot reports no change.
                return onChangeModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelLastSyncTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelName, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed; returning true tells the base class
        // to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLastSyncTime(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLastSyncTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits and leads to another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNameGetValue = null;
        com.torrivo.geologist.features.header.HeaderViewModel model = mModel;
        java.lang.String modelLastSyncTimeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLastSyncTime = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a name change, a replaced model or a full rebind. Example: only the
            // last-sync LiveData emits, so the flags are 0x2; 0x2 & 0xd is 0, and the name is
            // neither read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
                // This runs even when modelName is null, so the observer left in slot 0 by an
                // earlier model is dropped when the model or its field goes away.
                updateLiveDataRegistration(0, modelName);


                if (modelName != null) {
                    // read model.name.getValue()
                    modelNameGetValue = modelName.getValue();
                }
            }
            // 0xe covers a last-sync change, a replaced model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.lastSyncTime
                    modelLastSyncTime = model.getLastSyncTime();
                }
                updateLiveDataRegistration(1, modelLastSyncTime);


                if (modelLastSyncTime != null) {
                    // read model.lastSyncTime.getValue()
                    modelLastSyncTimeGetValue = modelLastSyncTime.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null model, or a LiveData that holds no value, leaves modelLastSyncTimeGetValue
            // null, and that null is passed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastSync, modelLastSyncTimeGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelNameGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only invalidateAll sets bit 0x8, so the marquee is enabled on each full rebind, not
            // on every text update.
            com.torrivo.geologist.common.ViewBindersKt.enableMarquee(this.tvName, true);
        }
    }
}
