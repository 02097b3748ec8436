/*
 * Binds the location details screen to a LocationDetailsViewModel: twelve LiveData<String> fields
 * of the model are observed, and each one is written into its own TextView. Construction maps the
 * layout's views into a 33-slot array, hands them to the superclass fields and calls
 * invalidateAll, so the first executeBindings pass reads every field. After that, setModel or a
 * LiveData change sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the instance lock and refreshes only the TextViews whose own bit, or the
 * model or full-refresh bit, is set. For each observed field, its registration index i, its
 * onFieldChange case and its dirty bit 1<<i must stay in step.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

/**
 * Concrete binding; the view fields and mModel that it fills and reads are declared in
 * LocationDetailsFragmentBinding.
 */
public class LocationDetailsFragmentBindingImpl extends LocationDetailsFragmentBinding  {

    /**
     * Null because the layout includes no other layouts; mapBindings receives it as it is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, keyed by resource id, with the
        // slot each fills in the bindings array. Slots 13 to 32 come after the root
        // NestedScrollView (slot 0) and the twelve bound TextViews (slots 1 to 12).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 13);
        sViewsWithIds.put(R.id.glEnd, 14);
        sViewsWithIds.put(R.id.locationDetailLayout, 15);
        sViewsWithIds.put(R.id.tvLabelLocationName, 16);
        sViewsWithIds.put(R.id.tvLabelLastActivity, 17);
        sViewsWithIds.put(R.id.tvLabelLastState, 18);
        sViewsWithIds.put(R.id.tvLabelMaterialInfo, 19);
        sViewsWithIds.put(R.id.tvLabelRamp, 20);
        sViewsWithIds.put(R.id.tvLabelElevation, 21);
        sViewsWithIds.put(R.id.tvLabelHeading, 22);
        sViewsWithIds.put(R.id.tvLabelStatus, 23);
        sViewsWithIds.put(R.id.tvLabelLastUpdatedAt, 24);
        sViewsWithIds.put(R.id.tvLabelLastDip, 25);
        sViewsWithIds.put(R.id.tvLabelLastAzimuth, 26);
        sViewsWithIds.put(R.id.tvLabelLastLaser, 27);
        sViewsWithIds.put(R.id.tvLogHistory, 28);
        sViewsWithIds.put(R.id.frameLayout, 29);
        sViewsWithIds.put(R.id.header, 30);
        sViewsWithIds.put(R.id.rvLogs, 31);
        sViewsWithIds.put(R.id.tvNoLogs, 32);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks the view tree under root and fills an array of 33 entries, one per slot 0
     * to 32, which the private constructor then unpacks.
     */
    public LocationDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private LocationDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed local fields, the LiveData slots 0 to 11 used by
        // updateLiveDataRegistration and onFieldChange. The casts below follow the superclass
        // constructor's parameter order, so reordering either side needs matching index changes
        // here.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.TableRow) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[32]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags on the root and on each bound TextView removes the binding markers
        // that mapBindings used to find them; views reached only through sViewsWithIds are not
        // touched.
        this.mboundView0.setTag(null);
        this.tvLastActivity.setTag(null);
        this.tvLastAzimuth.setTag(null);
        this.tvLastDip.setTag(null);
        this.tvLastLaser.setTag(null);
        this.tvLastState.setTag(null);
        this.tvLastUpdated.setTag(null);
        this.tvLocationElevation.setTag(null);
        this.tvLocationHeading.setTag(null);
        this.tvLocationName.setTag(null);
        this.tvLocationRamp.setTag(null);
        this.tvLocationStatus.setTag(null);
        this.tvMaterialInfo.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll runs last, so the first
        // rebind sees every field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: 0x2000 is flag 13, which is part of every
                // field mask in executeBindings (0x3000 plus the field's bit). The next pass
                // therefore re-reads and rewrites all twelve fields whatever bits were set before.
                mDirtyFlags = 0x2000L;
        }
        // requestRebind schedules executeBindings to run later instead of binding inline.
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
        // Id 2 is the one that setModel reports through notifyPropertyChanged; any other id
        // returns false and the value is ignored. A value of another type fails the cast with a
        // ClassCastException.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.location.locationDetails.LocationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.torrivo.geologist.features.location.locationDetails.LocationDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1000 is flag 12, which is shared by every field mask, so swapping the model
            // refreshes all twelve TextViews and moves each observer onto the new model's
            // LiveData.
            mDirtyFlags |= 0x1000L;
        }
        // Tells listeners on this binding that property 2 changed, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData changes; localFieldId is the index that was given to
        // updateLiveDataRegistration for it. Returning true asks for a rebind; ids outside 0 to 11
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelUpdatedAt((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeModelStatus((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeModelLastState((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeModelDip((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelLocationName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeModelAzimuth((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeModelHeading((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeModelMaterialInfo((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeModelLaser((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeModelOperation((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeModelRamp((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangeModelElevation((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUpdatedAt(androidx.lifecycle.MutableLiveData<String> ModelUpdatedAt, int fieldId) {
        // Only the whole-object notification BR._all marks the field dirty; any other fieldId
        // returns false and leaves the flags alone. Every onChangeModel handler below follows this
        // pattern, each with its own bit 1<<index.
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatus(androidx.lifecycle.MutableLiveData<String> ModelStatus, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLastState(androidx.lifecycle.MutableLiveData<String> ModelLastState, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDip(androidx.lifecycle.MutableLiveData<String> ModelDip, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLocationName(androidx.lifecycle.MutableLiveData<String> ModelLocationName, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAzimuth(androidx.lifecycle.MutableLiveData<String> ModelAzimuth, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHeading(androidx.lifecycle.MutableLiveData<String> ModelHeading, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaterialInfo(androidx.lifecycle.MutableLiveData<String> ModelMaterialInfo, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLaser(androidx.lifecycle.MutableLiveData<String> ModelLaser, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOperation(androidx.lifecycle.MutableLiveData<String> ModelOperation, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    // The operation field uses index 9 and bit 0x200; its value ends up in
                    // tvLastActivity.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRamp(androidx.lifecycle.MutableLiveData<String> ModelRamp, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelElevation(androidx.lifecycle.MutableLiveData<String> ModelElevation, int fieldId) {
        if (fieldId == com.torrivo.geologist.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that lands while this pass
        // runs therefore sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every field in this pass comes from the same
        // instance even if setModel runs meanwhile.
        com.torrivo.geologist.features.location.locationDetails.LocationDetailsViewModel Model = mModel;
        // Each value stays null unless its read block below runs, and a null value given to
        // setText clears that TextView.
        java.lang.String ModelUpdatedAtGetValue = null;
        java.lang.String ModelStatusGetValue = null;
        java.lang.String ModelLastStateGetValue = null;
        java.lang.String ModelDipGetValue = null;
        java.lang.String ModelLocationNameGetValue = null;
        java.lang.String ModelAzimuthGetValue = null;
        java.lang.String ModelHeadingGetValue = null;
        java.lang.String ModelMaterialInfoGetValue = null;
        java.lang.String ModelLaserGetValue = null;
        java.lang.String ModelOperationGetValue = null;
        java.lang.String ModelRampGetValue = null;
        java.lang.String ModelElevationGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelUpdatedAt = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelStatus = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelLastState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelDip = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelLocationName = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelAzimuth = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelHeading = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelMaterialInfo = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelLaser = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelOperation = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelRamp = null;
        androidx.lifecycle.LiveData<java.lang.String> ModelElevation = null;

        // 0x3fff covers all fourteen flags. Each field block then tests 0x3000 (model or full
        // refresh) together with its own bit. Example: if only elevation changed, dirtyFlags is
        // 0x800. Then 0x800 & 0x3001 is 0, so updatedAt is skipped, while 0x800 & 0x3800 is 0x800,
        // so elevation is re-read.
        if ((dirtyFlags & 0x3fffL) != 0) {


            if ((dirtyFlags & 0x3001L) != 0) {

                // With no model, the LiveData reference stays null.
                if (Model != null) {
                    // read model.updatedAt
                    ModelUpdatedAt = Model.getUpdatedAt();
                }
                // Registering index 0 with the current LiveData moves the observer onto it.
                // Passing null drops the earlier observer, so a cleared model stops delivering
                // updates for this field.
                updateLiveDataRegistration(0, ModelUpdatedAt);


                // getValue can be null when the LiveData holds no value yet; the TextView then
                // gets null text.
                if (ModelUpdatedAt != null) {
                    // read model.updatedAt.getValue()
                    ModelUpdatedAtGetValue = ModelUpdatedAt.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                if (Model != null) {
                    // read model.status
                    ModelStatus = Model.getStatus();
                }
                updateLiveDataRegistration(1, ModelStatus);


                if (ModelStatus != null) {
                    // read model.status.getValue()
                    ModelStatusGetValue = ModelStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                if (Model != null) {
                    // read model.lastState
                    ModelLastState = Model.getLastState();
                }
                updateLiveDataRegistration(2, ModelLastState);


                if (ModelLastState != null) {
                    // read model.lastState.getValue()
                    ModelLastStateGetValue = ModelLastState.getValue();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                if (Model != null) {
                    // read model.dip
                    ModelDip = Model.getDip();
                }
                updateLiveDataRegistration(3, ModelDip);


                if (ModelDip != null) {
                    // read model.dip.getValue()
                    ModelDipGetValue = ModelDip.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                if (Model != null) {
                    // read model.locationName
                    ModelLocationName = Model.getLocationName();
                }
                updateLiveDataRegistration(4, ModelLocationName);


                if (ModelLocationName != null) {
                    // read model.locationName.getValue()
                    ModelLocationNameGetValue = ModelLocationName.getValue();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                if (Model != null) {
                    // read model.azimuth
                    ModelAzimuth = Model.getAzimuth();
                }
                updateLiveDataRegistration(5, ModelAzimuth);


                if (ModelAzimuth != null) {
                    // read model.azimuth.getValue()
                    ModelAzimuthGetValue = ModelAzimuth.getValue();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                if (Model != null) {
                    // read model.heading
                    ModelHeading = Model.getHeading();
                }
                updateLiveDataRegistration(6, ModelHeading);


                if (ModelHeading != null) {
                    // read model.heading.getValue()
                    ModelHeadingGetValue = ModelHeading.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                if (Model != null) {
                    // read model.materialInfo
                    ModelMaterialInfo = Model.getMaterialInfo();
                }
                updateLiveDataRegistration(7, ModelMaterialInfo);


                if (ModelMaterialInfo != null) {
                    // read model.materialInfo.getValue()
                    ModelMaterialInfoGetValue = ModelMaterialInfo.getValue();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                if (Model != null) {
                    // read model.laser
                    ModelLaser = Model.getLaser();
                }
                updateLiveDataRegistration(8, ModelLaser);


                if (ModelLaser != null) {
                    // read model.laser.getValue()
                    ModelLaserGetValue = ModelLaser.getValue();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                if (Model != null) {
                    // read model.operation
                    ModelOperation = Model.getOperation();
                }
                updateLiveDataRegistration(9, ModelOperation);


                if (ModelOperation != null) {
                    // read model.operation.getValue()
                    ModelOperationGetValue = ModelOperation.getValue();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                if (Model != null) {
                    // read model.ramp
                    ModelRamp = Model.getRamp();
                }
                updateLiveDataRegistration(10, ModelRamp);


                if (ModelRamp != null) {
                    // read model.ramp.getValue()
                    ModelRampGetValue = ModelRamp.getValue();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                if (Model != null) {
                    // read model.elevation
                    ModelElevation = Model.getElevation();
                }
                updateLiveDataRegistration(11, ModelElevation);


                if (ModelElevation != null) {
                    // read model.elevation.getValue()
                    ModelElevationGetValue = ModelElevation.getValue();
                }
            }
        }
        // Each setText uses exactly the same mask as the block that read its value. If the two
        // masks drifted apart, a skipped read would write null over the current text. Example:
        // with dirtyFlags = 0x800, only tvLocationElevation is touched in this section.
        if ((dirtyFlags & 0x3200L) != 0) {

            // tvLastActivity shows model.operation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastActivity, ModelOperationGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, so a rewrite without a change does not reset the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastAzimuth, ModelAzimuthGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastDip, ModelDipGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastLaser, ModelLaserGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            // tvLastState shows model.lastState, observed at index 2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastState, ModelLastStateGetValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // tvLastUpdated shows model.updatedAt, observed at index 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastUpdated, ModelUpdatedAtGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationElevation, ModelElevationGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationHeading, ModelHeadingGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationName, ModelLocationNameGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationRamp, ModelRampGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationStatus, ModelStatusGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterialInfo, ModelMaterialInfoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.updatedAt
        flag 1 (0x2L): model.status
        flag 2 (0x4L): model.lastState
        flag 3 (0x8L): model.dip
        flag 4 (0x10L): model.locationName
        flag 5 (0x20L): model.azimuth
        flag 6 (0x40L): model.heading
        flag 7 (0x80L): model.materialInfo
        flag 8 (0x100L): model.laser
        flag 9 (0x200L): model.operation
        flag 10 (0x400L): model.ramp
        flag 11 (0x800L): model.elevation
        flag 12 (0x1000L): model
        flag 13 (0x2000L): null
    flag mapping end*/
}
