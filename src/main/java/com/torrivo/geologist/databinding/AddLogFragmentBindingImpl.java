/*
 * Binds the add-log form to an AddLogViewModel in both directions. LiveData values from the model
 * are pushed into the form's text fields, progress bar and continue button. Edits in six text
 * fields are written back into the model's LiveData. Each text change and each click on the two
 * buttons calls into the model. A single long bit mask records which model values changed, guarded
 * by this object's lock; executeBindings takes and clears it, then touches only the views whose
 * bits are set.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

/**
 * Implements both listener interfaces so that one object can receive every click and after-text
 * event; each event arrives with the integer id given to its callback in the constructor, and the
 * two _internalCallback methods switch on that id.
 */
public class AddLogFragmentBindingImpl extends AddLogFragmentBinding implements com.torrivo.geologist.generated.callback.OnClickListener.Listener, com.torrivo.geologist.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array; views listed here are found by ID rather
        // than by binding tag when mapBindings walks the tree.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 18 to 30 are assigned here, so together with the tagged slots 0 to 17 the array
        // holds the 31 entries requested in the constructor.
        sViewsWithIds.put(R.id.clChildAddLogs, 18);
        sViewsWithIds.put(R.id.glStart, 19);
        sViewsWithIds.put(R.id.glEnd, 20);
        sViewsWithIds.put(R.id.tilLaserReading, 21);
        sViewsWithIds.put(R.id.tilCurrentMaterial, 22);
        sViewsWithIds.put(R.id.tilMaterialGrade, 23);
        sViewsWithIds.put(R.id.tilLocationName, 24);
        sViewsWithIds.put(R.id.tilRake, 25);
        sViewsWithIds.put(R.id.tilAzimuth, 26);
        sViewsWithIds.put(R.id.tvDepth, 27);
        sViewsWithIds.put(R.id.tilDepth, 28);
        // Slot 29 is passed to the superclass as the RecyclerView and slot 30 as the ImagePicker.
        sViewsWithIds.put(R.id.rvBags, 29);
        sViewsWithIds.put(R.id.ivCaptureImage, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Rake input; its text is set from model.getRake() and written back by
     * mboundView10androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView10;
    /**
     * Azimuth input, paired with model.getAzimuth(); mboundView13 below is paired the same way
     * with model.getDepth().
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView12;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView13;
    /**
     * The button whose clicks call model.saveLog() through callback id 9 and whose enabled state
     * follows model.getContinueButtonEnabled().
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView16;
    /**
     * Material-grade input of the DecimalEditText type, paired with model.getMaterialGrade();
     * mboundView8 below is paired with model.getDip().
     */
    @NonNull
    private final com.tortalix.ghrffwrapper.common.DecimalEditText mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener carries the id that the dispatch switches match on: ids 1 to 7 are after-text
     * callbacks for etLaserDistance, actMaterial, mboundView6, mboundView8, mboundView10,
     * mboundView12 and mboundView13 in that order, id 8 is the btnAddBag click and id 9 the
     * mboundView16 click.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback11;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback12;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback9;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback13;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final android.view.View.OnClickListener mCallback14;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback10;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etLaserDistanceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Attached as the textAttrChanged listener of etLaserDistance in executeBindings, so it
        // runs on each text change of that field.
        @Override
        public void onChange() {
            // Inverse of model.laserReading: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLaserDistance);
            // viewModel.getLaserReading()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLaserReading = null;
            // viewModel.getLaserReading() != null
            boolean viewModelLaserReadingJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            // mModel is read when the event fires, so an edit made before setModel, or after the
            // model was set to null, changes only the view and is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLaserReading = viewModel.getLaserReading();

                viewModelLaserReadingJavaLangObjectNull = (viewModelLaserReading) != (null);
                if (viewModelLaserReadingJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread, which holds here
                    // because text-watcher events are delivered there; the resulting change sets
                    // dirty bit 0x80 and schedules a rebind of the same field.
                    viewModelLaserReading.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to mboundView10 as its textAttrChanged listener; a null model or a null rake
     * LiveData drops the edit.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.rake: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRake()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRake = null;
            // viewModel.getRake() != null
            boolean viewModelRakeJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRake = viewModel.getRake();

                viewModelRakeJavaLangObjectNull = (viewModelRake) != (null);
                if (viewModelRakeJavaLangObjectNull) {

                    // Setting the value marks local field 1 (bit 0x2) dirty, so the rake text is
                    // bound again with the text it already holds.
                    viewModelRake.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to mboundView12; follows the same null checks, and its write marks bit 0x10.
     */
    private androidx.databinding.InverseBindingListener mboundView12androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.azimuth: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // viewModel.getAzimuth() != null
            boolean viewModelAzimuthJavaLangObjectNull = false;
            // viewModel.getAzimuth()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAzimuth = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAzimuth = viewModel.getAzimuth();

                viewModelAzimuthJavaLangObjectNull = (viewModelAzimuth) != (null);
                if (viewModelAzimuthJavaLangObjectNull) {

                    viewModelAzimuth.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to mboundView13; follows the same null checks, and its write marks bit 0x20.
     */
    private androidx.databinding.InverseBindingListener mboundView13androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.depth: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDepth()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDepth = null;
            // viewModel.getDepth() != null
            boolean viewModelDepthJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDepth = viewModel.getDepth();

                viewModelDepthJavaLangObjectNull = (viewModelDepth) != (null);
                if (viewModelDepthJavaLangObjectNull) {

                    viewModelDepth.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to mboundView6; the text is read as a plain string, so the model receives whatever
     * the DecimalEditText shows, and the write marks bit 0x40.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.materialGrade: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel.getMaterialGrade()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMaterialGrade = null;
            // viewModel.getMaterialGrade() != null
            boolean viewModelMaterialGradeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMaterialGrade = viewModel.getMaterialGrade();

                viewModelMaterialGradeJavaLangObjectNull = (viewModelMaterialGrade) != (null);
                if (viewModelMaterialGradeJavaLangObjectNull) {

                    viewModelMaterialGrade.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to mboundView8; follows the same null checks, and its write marks bit 0x8.
     */
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.dip: writes the text back into the live data
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // viewModel.getDip()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDip = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDip() != null
            boolean viewModelDipJavaLangObjectNull = false;
            // viewModel
            com.torrivo.geologist.features.location.addLog.AddLogViewModel viewModel = mModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDip = viewModel.getDip();

                viewModelDipJavaLangObjectNull = (viewModelDip) != (null);
                if (viewModelDipJavaLangObjectNull) {

                    viewModelDip.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Guard For Updates
    private long mDirtyFlags = -1L;

    /**
     * Public entry point; mapBindings fills a 31-slot array from the root view before the private
     * constructor casts each slot to its view type.
     */
    public AddLogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sViewsWithIds lets mapBindings place the ID-only views into slots 18 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private AddLogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, matching the LiveData ids 0 to 8 handled
        // in onFieldChange; the cast order must match the superclass constructor's parameter
        // order, or a view lands in the wrong field or the cast fails.
        super(bindingComponent, root, 9
            , (com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (com.torrivo.geologist.common.customViews.imagePicker.ImagePicker) bindings[30]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing each bound view's tag removes the binding marker that mapBindings used to find
        // it, so the view is not picked up again as a binding target.
        this.actMaterial.setTag(null);
        this.btnAddBag.setTag(null);
        this.etLaserDistance.setTag(null);
        // Views with no field in the superclass are kept here so that executeBindings can reach
        // them.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.textfield.TextInputEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.google.android.material.textfield.TextInputEditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.textfield.TextInputEditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (com.google.android.material.button.MaterialButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView6 = (com.tortalix.ghrffwrapper.common.DecimalEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.tvAzimuth.setTag(null);
        this.tvCaptureImage.setTag(null);
        this.tvCurrentMaterial.setTag(null);
        this.tvLaserReading.setTag(null);
        this.tvLocationName.setTag(null);
        this.tvMaterialGrade.setTag(null);
        this.tvRake.setTag(null);
        // Links the root view to this binding so the binding can be found again from the root.
        setRootTag(root);
        // listeners
        mCallback15 = new com.torrivo.geologist.generated.callback.OnClickListener(this, 9);
        mCallback11 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 5);
        mCallback12 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 6);
        mCallback9 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 3);
        mCallback13 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 7);
        mCallback8 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 2);
        mCallback14 = new com.torrivo.geologist.generated.callback.OnClickListener(this, 8);
        mCallback10 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 4);
        mCallback7 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 1);
        // Called last so that every field and listener is set before the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough because 0x400 is part of every mask
                // tested in executeBindings, so any pending bit it replaces is covered by a full
                // rebind.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it here; several changes can therefore be
        // folded into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed; bits are cleared only at the start of
        // executeBindings.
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
        // Variable id 2 is the model; the same id is passed to notifyPropertyChanged in setModel.
        // Every other id returns false without a change.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.location.addLog.AddLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.torrivo.geologist.features.location.addLog.AddLogViewModel Model) {
        // The field is written outside the lock, but the dirty bit set just after under the lock
        // is what executeBindings reads.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x200 is in all nine per-field masks, so a new model, or null, forces each
            // LiveData to be registered again and each view to be refreshed.
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding know that property 2 changed before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; slots
        // 0 to 8 map to bits 0x1 to 0x100 in the same order.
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
                return onChangeModelAzimuth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelDepth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelMaterialGrade((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelLaserReading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelContinueButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 8 is ignored and reports no change.
        return false;
    }
    private boolean onChangeModelProgressBarVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgressBarVisibility, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false so no rebind follows. The same
        // rule holds for the eight handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: typing in the rake field updates model.getRake(), which arrives here as
     * localFieldId 1 and sets 0x2; in executeBindings only the masks containing 0x2, namely 0x602
     * and 0x7ff, match.
     */
    private boolean onChangeModelRake(androidx.lifecycle.MutableLiveData<java.lang.String> ModelRake, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentMaterial(androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> ModelCurrentMaterial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDip(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAzimuth(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAzimuth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDepth(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDepth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaterialGrade(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMaterialGrade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLaserReading(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLaserReading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is the last per-field bit; 0x200 and 0x400 above it are set only by setModel and
     * invalidateAll.
     */
    private boolean onChangeModelContinueButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelContinueButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while this
        // method runs sets a fresh bit and is handled on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or a LiveData is null: null text, false for the button and
        // 0 for visibility.
        java.lang.String modelRake = null;
        java.lang.String modelCurrentMaterialMaterialName = null;
        java.lang.String modelDip = null;
        java.lang.String modelAzimuth = null;
        java.lang.String modelDepth = null;
        // mModel is read once so that every block in this pass sees the same model even if
        // setModel runs meanwhile.
        com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
        java.lang.String modelMaterialGrade = null;
        java.lang.String modelLaserReading = null;
        boolean modelContinueButtonEnabled = false;
        int modelProgressBarVisibilityInt = 0;

        // 0x7ff covers all eleven bits: nine LiveData bits, 0x200 for a new model and 0x400 for a
        // full rebind.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // read model.getProgressBarVisibility()
            if ((dirtyFlags & 0x601L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getProgressBarVisibility()
                    androidx.lifecycle.MutableLiveData<java.lang.Integer> modelProgressBarVisibilityGet = null;

                    // With a null model the LiveData reference stays null, and registering null
                    // below detaches any observer left from an earlier model.
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelProgressBarVisibilityGet = model.getProgressBarVisibility();
                    }
                    // Registration is redone whenever this block runs, so after a model swap slot
                    // 0 observes the new model's LiveData and not the old one's.
                    updateLiveDataRegistration(0, modelProgressBarVisibilityGet);

                    // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so an
                    // unset value shows the progress bar.
                    modelProgressBarVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressBarVisibilityGet != null ? modelProgressBarVisibilityGet.getValue() : null);
            }
            // read model.getRake()
            if ((dirtyFlags & 0x602L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getRake()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelRakeGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelRakeGet = model.getRake();
                    }
                    updateLiveDataRegistration(1, modelRakeGet);

                    // A null LiveData or null value gives null text for the rake field.
                    modelRake = (modelRakeGet != null) ? modelRakeGet.getValue() : null;
            }
            // read model.getCurrentMaterial()
            if ((dirtyFlags & 0x604L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getCurrentMaterial()
                    androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> modelCurrentMaterialGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelCurrentMaterialGet = model.getCurrentMaterial();
                    }
                    updateLiveDataRegistration(2, modelCurrentMaterialGet);

                    // The material LiveData holds a CbMaterialDefinition, and only its material
                    // name reaches the view; a null definition gives null text.
                    com.torrivo.data.models.CbMaterialDefinition modelCurrentMaterialValue = (modelCurrentMaterialGet != null) ? modelCurrentMaterialGet.getValue() : null;
                    modelCurrentMaterialMaterialName = (modelCurrentMaterialValue != null) ? modelCurrentMaterialValue.getMaterialName() : null;
            }
            // read model.getDip()
            if ((dirtyFlags & 0x608L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getDip()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelDipGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelDipGet = model.getDip();
                    }
                    updateLiveDataRegistration(3, modelDipGet);

                    modelDip = (modelDipGet != null) ? modelDipGet.getValue() : null;
            }
            // read model.getAzimuth()
            if ((dirtyFlags & 0x610L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getAzimuth()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelAzimuthGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelAzimuthGet = model.getAzimuth();
                    }
                    updateLiveDataRegistration(4, modelAzimuthGet);

                    modelAzimuth = (modelAzimuthGet != null) ? modelAzimuthGet.getValue() : null;
            }
            // read model.getDepth()
            if ((dirtyFlags & 0x620L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getDepth()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelDepthGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelDepthGet = model.getDepth();
                    }
                    updateLiveDataRegistration(5, modelDepthGet);

                    modelDepth = (modelDepthGet != null) ? modelDepthGet.getValue() : null;
            }
            // read model.getMaterialGrade()
            if ((dirtyFlags & 0x640L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getMaterialGrade()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelMaterialGradeGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelMaterialGradeGet = model.getMaterialGrade();
                    }
                    updateLiveDataRegistration(6, modelMaterialGradeGet);

                    modelMaterialGrade = (modelMaterialGradeGet != null) ? modelMaterialGradeGet.getValue() : null;
            }
            // read model.getLaserReading()
            if ((dirtyFlags & 0x680L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getLaserReading()
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelLaserReadingGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelLaserReadingGet = model.getLaserReading();
                    }
                    updateLiveDataRegistration(7, modelLaserReadingGet);

                    // Both the LiveData and its value may be null; either gives null text for
                    // etLaserDistance.
                    modelLaserReading = (modelLaserReadingGet != null) ? modelLaserReadingGet.getValue() : null;
            }
            // read model.getContinueButtonEnabled()
            if ((dirtyFlags & 0x700L) != 0) {

                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.getContinueButtonEnabled()
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelContinueButtonEnabledGet = null;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {

                        modelContinueButtonEnabledGet = model.getContinueButtonEnabled();
                    }
                    updateLiveDataRegistration(8, modelContinueButtonEnabledGet);

                    // A null Boolean unboxes to false, so the continue button is disabled until
                    // the model supplies true.
                    modelContinueButtonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(modelContinueButtonEnabledGet != null ? modelContinueButtonEnabledGet.getValue() : null);
            }
        }
        // Shares the mask of the read block at 0x604, so the text is set only when the name was
        // just computed.
        if ((dirtyFlags & 0x604L) != 0) {

            // TextViewBindingAdapter.setText skips text whose contents already match the view, so
            // an edit written back through an inverse listener does not reset the field when it is
            // bound again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actMaterial, modelCurrentMaterialMaterialName);
        }
        // Only a full rebind reaches this block; setModel and field changes never set 0x400, so
        // listeners and indicators are attached once per invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {

            // actMaterial gets an after-text callback but no inverse listener, so its text flows
            // only from the model's material name into the view, while typing in it only calls
            // onDataChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actMaterial, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback8, (androidx.databinding.InverseBindingListener)null);
            this.btnAddBag.setOnClickListener(mCallback14);
            // The six editable fields each get both the after-text callback, which calls
            // model.onDataChange(), and their inverse listener, which stores the text in the
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLaserDistance, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback7, etLaserDistanceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback11, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback12, mboundView12androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback13, mboundView13androidTextAttrChanged);
            // mboundView16 gets callback id 9, routed to saveLog, while btnAddBag above gets id 8,
            // routed to addBag.
            this.mboundView16.setOnClickListener(mCallback15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback9, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback10, mboundView8androidTextAttrChanged);

            // The seven labels receive setMandatoryIndicator with true; it is fixed, not bound to
            // the model.
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvAzimuth, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvCaptureImage, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvCurrentMaterial, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLaserReading, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLocationName, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvMaterialGrade, true);
            com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvRake, true);
        }
        // Each remaining block repeats the pattern: its mask is one LiveData bit plus 0x600, so
        // the view is written only when that value, the model, or everything changed.
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLaserDistance, modelLaserReading);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelRake);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelAzimuth);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, modelDepth);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // ViewBindersKt.enabled sets the state of mboundView16 from the unboxed Boolean
            // computed above.
            com.torrivo.geologist.common.ViewBindersKt.enabled(this.mboundView16, modelContinueButtonEnabled);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelMaterialGrade);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelDip);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Uses the value unboxed at the top, so a null model or value sets visibility to 0.
            this.progressBar.setVisibility(modelProgressBarVisibilityInt);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener callback in the constructor; an id with
        // no case does nothing.
        switch(sourceId) {
            case 9: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;

                // A click made while no model is set is ignored.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.saveLog();
                }
                break;
            }
            // Id 8 is the btnAddBag listener, which calls addBag on the current model.
            case 8: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.addBag();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // All seven after-text ids end in the same call, so which field changed is not passed on;
        // the model learns of the new value through the inverse listeners.
        switch(sourceId) {
            case 5: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            case 6: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            case 3: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            case 7: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            case 2: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            case 4: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
            // Id 1 is etLaserDistance's callback; like every case here it does nothing when no
            // model is set.
            case 1: {
                // model
                com.torrivo.geologist.features.location.addLog.AddLogViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDataChange();
                }
                break;
            }
        }
    }
}
