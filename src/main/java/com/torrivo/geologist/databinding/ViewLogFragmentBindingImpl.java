/*
 * Concrete binding that keeps the layout's views in step with ten MutableLiveData values of
 * ViewLogViewModel through a single long of dirty bits. Bits 0 to 9 stand for the ten LiveData
 * sources, bit 10 for the model itself and bit 11 (0x800) for a full invalidation. LiveData
 * callbacks reach onFieldChange and set one bit each, setModel sets bit 10, and invalidateAll sets
 * bit 11; each of these then relies on a scheduled executeBindings. That pass takes and clears the
 * bits under the object lock, re-reads and re-registers only the dirty sources, and writes only
 * the matching views. All reads and writes of the flags happen inside synchronized(this).
 */
package com.torrivo.geologist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.BR;
import com.torrivo.geologist.R;

public class ViewLogFragmentBindingImpl extends ViewLogFragmentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 11 to 34 hold views that have
        // ids but no binding expressions, while slots 0 to 10 are filled from views that carry
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 11);
        sViewsWithIds.put(R.id.glEnd, 12);
        sViewsWithIds.put(R.id.tvLaserReading, 13);
        sViewsWithIds.put(R.id.tilLaserReading, 14);
        sViewsWithIds.put(R.id.tvCurrentMaterial, 15);
        sViewsWithIds.put(R.id.tilCurrentMaterial, 16);
        sViewsWithIds.put(R.id.tvMaterialGrade, 17);
        sViewsWithIds.put(R.id.tilMaterialGrade, 18);
        sViewsWithIds.put(R.id.tvLocationName, 19);
        sViewsWithIds.put(R.id.tilLocationName, 20);
        sViewsWithIds.put(R.id.tvRake, 21);
        sViewsWithIds.put(R.id.tilRake, 22);
        sViewsWithIds.put(R.id.tvAzimuth, 23);
        sViewsWithIds.put(R.id.tilAzimuth, 24);
        sViewsWithIds.put(R.id.tvDepth, 25);
        sViewsWithIds.put(R.id.tilDepth, 26);
        sViewsWithIds.put(R.id.tvCaptureImage, 27);
        sViewsWithIds.put(R.id.ivCaptureImage, 28);
        sViewsWithIds.put(R.id.tvUpdatedBy, 29);
        sViewsWithIds.put(R.id.tilUpdatedBy, 30);
        sViewsWithIds.put(R.id.tvUpdatedOn, 31);
        sViewsWithIds.put(R.id.tilUpdatedOn, 32);
        sViewsWithIds.put(R.id.tvSampleIdentifiers, 33);
        sViewsWithIds.put(R.id.rvBags, 34);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The private edit texts in slots 1 and 3 to 9 have expressions but no id: slot 1 shows
     * laserReading, 3 materialGrade, 4 dip, 5 rake, 6 azimuth, 7 depth, 8 updatedBy and 9
     * updatedOn.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView9;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree into a 35-slot array, indices 0 to 34, using the id table
     * above for the slots that have ids.
     */
    public ViewLogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * 10 is the number of LiveData sources observed, local field ids 0 to 9; in this array
     * actMaterial sits in slot 2 and progressBar in slot 10.
     */
    private ViewLogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.torrivo.geologist.common.customViews.imagePicker.ImagePicker) bindings[28]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            );
        // Now that the view is held in a field, the marker tag that mapBindings used to find it is
        // cleared.
        this.actMaterial.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        // Ties the root view to this binding so the library can find the binding again from that
        // view.
        setRootTag(root);
        // The field starts at -1L, but it is replaced here with the invalidation bit, which
        // schedules a first pass that reads every source even before a model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x800 is bit 11, outside the ten source bits and the model bit; every mask in
            // executeBindings includes it, so every read block and every view write runs.
            mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 11 alone, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id this binding uses for the model variable, the same one passed to
        // notifyPropertyChanged in setModel; any other id returns false to show the variable is
        // not part of this layout.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.location.viewLog.ViewLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.torrivo.geologist.features.location.viewLog.ViewLogViewModel Model) {
        // The field is assigned before the bit is set, so a pass that sees bit 10 always reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 10 (0x400) is in every per-source mask, so a new model makes the next pass
            // re-read and re-register all ten LiveData sources; a null model unregisters them and
            // writes null or 0 to the views.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration in
        // executeBindings; true tells the framework to rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressBarVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelRake((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelCurrentMaterial((androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition>) object, fieldId);
            case 3 :
                return onChangeModelDip((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelUpdatedBy((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelUpdatedOn((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelAzimuth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelDepth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelMaterialGrade((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeModelLaserReading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole value (BR._all) sets bit 0 and asks for a rebind; any other field
     * id is ignored.
     */
    private boolean onChangeModelProgressBarVisibility(androidx.lifecycle.MutableLiveData<Integer> ModelProgressBarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above for rake: bit 1, 0x2.
     */
    private boolean onChangeModelRake(androidx.lifecycle.MutableLiveData<java.lang.String> ModelRake, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4); the pass then reads materialName from the new value.
     */
    private boolean onChangeModelCurrentMaterial(androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> ModelCurrentMaterial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * dip uses bit 3 (0x8), whose view is the slot 4 edit text.
     */
    private boolean onChangeModelDip(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUpdatedBy(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUpdatedBy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUpdatedOn(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUpdatedOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAzimuth(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAzimuth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDepth(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDepth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaterialGrade(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMaterialGrade, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * laserReading uses the highest source bit, 9 (0x200).
     */
    private boolean onChangeModelLaserReading(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLaserReading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rakeModelGetValue = null;
        java.lang.String dipModelGetValue = null;
        // The model is read once into a local so every block in this pass uses the same instance,
        // even if setModel runs meanwhile.
        com.torrivo.geologist.features.location.viewLog.ViewLogViewModel model = mModel;
        java.lang.String updatedByModelGetValue = null;
        java.lang.String updatedOnModelGetValue = null;
        java.lang.String azimuthModelGetValue = null;
        java.lang.String depthModelGetValue = null;
        java.lang.String materialGradeModelGetValue = null;
        // Stays 0 when the model, its LiveData or the value is null; 0 is View.VISIBLE, so in
        // those cases the progress bar ends up visible.
        int androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue = 0;
        androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> ModelCurrentMaterial = null;
        java.lang.String laserReadingModelGetValue = null;
        java.lang.String modelCurrentMaterialMaterialName = null;
        com.torrivo.data.models.CbMaterialDefinition ModelCurrentMaterialGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgressBarVisibility = null;
        java.lang.Integer ModelProgressBarVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelRake = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelUpdatedOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelLaserReading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelDip = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelUpdatedBy = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelMaterialGrade = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelAzimuth = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelDepth = null;

        // 0xfff covers bits 0 to 11, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800 | 0x400 | 0x1: full invalidation, a new model or a progress-bar
            // change; for example, dirtyFlags 0x2 (rake only) skips this block.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (model != null) {
                        // read model.progressBarVisibility
                        ModelProgressBarVisibility = model.getProgressBarVisibility();
                    }
                    // Moves the observer at field id 0 to the current LiveData, or drops it when
                    // that is null, so later changes come back through onFieldChange case 0.
                    updateLiveDataRegistration(0, ModelProgressBarVisibility);


                    if (ModelProgressBarVisibility != null) {
                        // read model.progressBarVisibility.getValue()
                        ModelProgressBarVisibilityGetValue = ModelProgressBarVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.progressBarVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ModelProgressBarVisibilityGetValue);
            }
            // 0xc02 is 0x800 | 0x400 | 0x2, the rake bit plus the two shared bits.
            if ((dirtyFlags & 0xc02L) != 0) {


                    if (model != null) {
                        // read model.rake
                        ModelRake = model.getRake();
                    }
                    updateLiveDataRegistration(1, ModelRake);


                    if (ModelRake != null) {
                        // read model.rake.getValue()
                        rakeModelGetValue = ModelRake.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {


                    if (model != null) {
                        // read model.currentMaterial
                        ModelCurrentMaterial = model.getCurrentMaterial();
                    }
                    // Registration runs even when the model is null, which unhooks the observer
                    // left from a previous model.
                    updateLiveDataRegistration(2, ModelCurrentMaterial);


                    if (ModelCurrentMaterial != null) {
                        // read model.currentMaterial.getValue()
                        ModelCurrentMaterialGetValue = ModelCurrentMaterial.getValue();
                    }


                    // With no current material, the name stays null and actMaterial is cleared.
                    if (ModelCurrentMaterialGetValue != null) {
                        // read model.currentMaterial.getValue().materialName
                        modelCurrentMaterialMaterialName = ModelCurrentMaterialGetValue.getMaterialName();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {


                    if (model != null) {
                        // read model.dip
                        ModelDip = model.getDip();
                    }
                    updateLiveDataRegistration(3, ModelDip);


                    if (ModelDip != null) {
                        // read model.dip.getValue()
                        dipModelGetValue = ModelDip.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {


                    if (model != null) {
                        // read model.updatedBy
                        ModelUpdatedBy = model.getUpdatedBy();
                    }
                    updateLiveDataRegistration(4, ModelUpdatedBy);


                    if (ModelUpdatedBy != null) {
                        // read model.updatedBy.getValue()
                        updatedByModelGetValue = ModelUpdatedBy.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {


                    if (model != null) {
                        // read model.updatedOn
                        ModelUpdatedOn = model.getUpdatedOn();
                    }
                    updateLiveDataRegistration(5, ModelUpdatedOn);


                    if (ModelUpdatedOn != null) {
                        // read model.updatedOn.getValue()
                        updatedOnModelGetValue = ModelUpdatedOn.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {


                    if (model != null) {
                        // read model.azimuth
                        ModelAzimuth = model.getAzimuth();
                    }
                    updateLiveDataRegistration(6, ModelAzimuth);


                    if (ModelAzimuth != null) {
                        // read model.azimuth.getValue()
                        azimuthModelGetValue = ModelAzimuth.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {


                    if (model != null) {
                        // read model.depth
                        ModelDepth = model.getDepth();
                    }
                    updateLiveDataRegistration(7, ModelDepth);


                    if (ModelDepth != null) {
                        // read model.depth.getValue()
                        depthModelGetValue = ModelDepth.getValue();
                    }
            }
            // 0xd00 is 0x800 | 0x400 | 0x100 for materialGrade.
            if ((dirtyFlags & 0xd00L) != 0) {


                    if (model != null) {
                        // read model.materialGrade
                        ModelMaterialGrade = model.getMaterialGrade();
                    }
                    updateLiveDataRegistration(8, ModelMaterialGrade);


                    if (ModelMaterialGrade != null) {
                        // read model.materialGrade.getValue()
                        materialGradeModelGetValue = ModelMaterialGrade.getValue();
                    }
            }
            // 0xe00 is 0x800 | 0x400 | 0x200 for laserReading.
            if ((dirtyFlags & 0xe00L) != 0) {


                    if (model != null) {
                        // read model.laserReading
                        ModelLaserReading = model.getLaserReading();
                    }
                    updateLiveDataRegistration(9, ModelLaserReading);


                    if (ModelLaserReading != null) {
                        // read model.laserReading.getValue()
                        laserReadingModelGetValue = ModelLaserReading.getValue();
                    }
            }
        }
        // Each write uses the same mask as its read block, so a view is only set when its value
        // was computed in this pass; without that match a view would be overwritten with a null
        // local.
        if ((dirtyFlags & 0xc04L) != 0) {

            // TextViewBindingAdapter.setText compares with the current text and skips identical
            // text, so rewriting an unchanged value does not disturb the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actMaterial, modelCurrentMaterialMaterialName);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, laserReadingModelGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, materialGradeModelGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dipModelGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, rakeModelGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, azimuthModelGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, depthModelGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, updatedByModelGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, updatedOnModelGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Takes the unboxed value as is: 0 when missing, otherwise whatever visibility
            // constant the LiveData holds.
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelProgressBarVisibilityGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.progressBarVisibility
        flag 1 (0x2L): model.rake
        flag 2 (0x4L): model.currentMaterial
        flag 3 (0x8L): model.dip
        flag 4 (0x10L): model.updatedBy
        flag 5 (0x20L): model.updatedOn
        flag 6 (0x40L): model.azimuth
        flag 7 (0x80L): model.depth
        flag 8 (0x100L): model.materialGrade
        flag 9 (0x200L): model.laserReading
        flag 10 (0x400L): model
    */
}
