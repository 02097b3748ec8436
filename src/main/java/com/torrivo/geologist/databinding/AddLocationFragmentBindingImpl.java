/*
 * Binds the add-location form's views to an AddLocationViewModel in both directions. Nine LiveData
 * fields of the model are observed and copied into text fields, the progress bar and the continue
 * button, and edits in six text fields are written back into the model's LiveData. Changes are
 * tracked as bits in mDirtyFlags: setModel, invalidateAll and the LiveData observers set bits and
 * request a rebind, and executeBindings later clears the bits and updates only the views whose
 * bits were set. Text-change and click callbacks forward to onDataChange and saveLocation on
 * whichever model is current when the event fires.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.location.addLocation.AddLocationViewModel;

/**
 * Acts as the listener for the shared click and after-text-changed callback objects. Each callback
 * was built with this instance and a numeric id, and hands that id back to
 * _internalCallbackOnClick or _internalCallbackAfterTextChanged, so one method serves several
 * views. The unchecked casts in onFieldChange rely on each local field slot only ever holding the
 * LiveData type that executeBindings registers for it.
 */
@SuppressWarnings("unchecked")
public class AddLocationFragmentBindingImpl extends AddLocationFragmentBinding    implements com.torrivo.geologist.generated.callback.OnClickListener.Listener, com.torrivo.geologist.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has nothing extra
     * to inflate or attach.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry no binding expression but
     * must still be exposed as fields. Their slots start at 16, after the expression-bound views
     * in slots 0 to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 16 to 29 here, plus 0 to 15 for bound views, make up the 30 slots that the public
        // constructor asks mapBindings to fill. A new entry needs a free slot number and a larger
        // count there.
        sViewsWithIds.put(R.id.clChildAddLocation, 16);
        sViewsWithIds.put(R.id.glStart, 17);
        sViewsWithIds.put(R.id.glEnd, 18);
        sViewsWithIds.put(R.id.tvLocationRamp, 19);
        sViewsWithIds.put(R.id.tilLocationRamp, 20);
        sViewsWithIds.put(R.id.tvLocationElevation, 21);
        sViewsWithIds.put(R.id.tilLocationElevation, 22);
        sViewsWithIds.put(R.id.tvLocationHeading, 23);
        sViewsWithIds.put(R.id.tilLocationHeading, 24);
        sViewsWithIds.put(R.id.tilLocationName, 25);
        sViewsWithIds.put(R.id.tilCurrentMaterial, 26);
        sViewsWithIds.put(R.id.tilLocationState, 27);
        sViewsWithIds.put(R.id.tilLocationType, 28);
        sViewsWithIds.put(R.id.tilLocationStatus, 29);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Ramp text field in slot 1; its text is set from model.locationRamp and written back by
     * mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    /**
     * Button in slot 14. Its click goes through mCallback6 to saveLocation, and its enabled state
     * follows model.continueButtonEnabled.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView14;
    /**
     * Elevation text field in slot 2, two-way bound to model.locationElevation.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    /**
     * Heading text field in slot 3, two-way bound to model.locationHeading.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each after-text-changed callback carries the id passed at construction, and ids 1 to 5 all
     * lead to onDataChange; mCallback6 is the only click callback. This one, id 2, watches
     * actMaterial.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;
    /**
     * Id 5 watches actLocationStatus, which has no inverse listener, so its text reaches the model
     * only by way of onDataChange.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback5;
    /**
     * Id 1 watches actLocationName, alongside that view's inverse listener.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback1;
    /**
     * Id 4 watches actLocationType.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback4;
    /**
     * Id 3 watches actLocationState.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback3;
    // Inverse Binding Event Handlers

    private InverseBindingListener actLocationNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of actLocationName: reads its text as a String and writes it
        // into model.locationName. The model is read from mModel at call time, so a later setModel
        // redirects writes without reinstalling the watcher.
        @Override
        public void onChange() {
            // Inverse of model.locationName.getValue()
            String locationNameValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(actLocationName);
            // model
            AddLocationViewModel model = mModel;
            // model.locationName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationName = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationName != null
            boolean modelLocationNameJavaLangObjectNull = false;



            // Before setModel, or after setModel(null), the edit is dropped rather than thrown.
            // The same happens when the model returns a null LiveData.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationName = model.getLocationName();

                modelLocationNameJavaLangObjectNull = (modelLocationName) != (null);
                if (modelLocationNameJavaLangObjectNull) {




                    // setValue notifies this binding's own observer on locationName, which sets
                    // bit 0x10 and rebinds. TextViewBindingAdapter.setText then finds the text
                    // unchanged and leaves the field alone, so the two directions do not loop.
                    // LiveData.setValue must run on the main thread, which holds because text
                    // watchers fire there.
                    modelLocationName.setValue(((java.lang.String) (locationNameValue)));
                }
            }
        }
    };
    private InverseBindingListener actLocationStateandroidTextAttrChanged = new InverseBindingListener() {
        // Same flow as the name listener, for actLocationState and model.locationState. The
        // write-back comes back in as bit 0x80.
        @Override
        public void onChange() {
            // Inverse of model.locationState.getValue()
            String locationStateValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(actLocationState);
            // model
            AddLocationViewModel model = mModel;
            // model.locationState
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationState = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationState != null
            boolean modelLocationStateJavaLangObjectNull = false;



            // A null model or null LiveData leaves the typed text only in the view.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationState = model.getLocationState();

                modelLocationStateJavaLangObjectNull = (modelLocationState) != (null);
                if (modelLocationStateJavaLangObjectNull) {




                    // Re-enters through onChangeModelLocationState; the equal text is not
                    // reapplied to actLocationState.
                    modelLocationState.setValue(((java.lang.String) (locationStateValue)));
                }
            }
        }
    };
    private InverseBindingListener actLocationTypeandroidTextAttrChanged = new InverseBindingListener() {
        // Copies actLocationType's text into model.locationType. The rebind this triggers is
        // driven by bit 0x20.
        @Override
        public void onChange() {
            // Inverse of model.locationType.getValue()
            String locationTypeValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(actLocationType);
            // model
            AddLocationViewModel model = mModel;
            // model.locationType
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationType = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationType != null
            boolean modelLocationTypeJavaLangObjectNull = false;



            // Skips the write when no model is set yet.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationType = model.getLocationType();

                modelLocationTypeJavaLangObjectNull = (modelLocationType) != (null);
                if (modelLocationTypeJavaLangObjectNull) {




                    // Observed in slot 5, so this write marks bit 0x20 dirty.
                    modelLocationType.setValue(((java.lang.String) (locationTypeValue)));
                }
            }
        }
    };
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Copies the ramp field's text into model.locationRamp. This field has no after-text
        // callback, so onDataChange is not called for it.
        @Override
        public void onChange() {
            // Inverse of model.locationRamp.getValue()
            String locationRampValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // model
            AddLocationViewModel model = mModel;
            // model.locationRamp
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationRamp = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationRamp != null
            boolean modelLocationRampJavaLangObjectNull = false;



            // A missing model or LiveData silently drops the edit.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationRamp = model.getLocationRamp();

                modelLocationRampJavaLangObjectNull = (modelLocationRamp) != (null);
                if (modelLocationRampJavaLangObjectNull) {




                    // Observed in slot 1, so the write sets bit 0x2 and the following rebind finds
                    // the same text already shown.
                    modelLocationRamp.setValue(((java.lang.String) (locationRampValue)));
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Copies the elevation field's text into model.locationElevation, which is observed in
        // slot 6 under bit 0x40.
        @Override
        public void onChange() {
            // Inverse of model.locationElevation.getValue()
            String locationElevationValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // model
            AddLocationViewModel model = mModel;
            // model.locationElevation
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationElevation = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationElevation != null
            boolean modelLocationElevationJavaLangObjectNull = false;



            // Skips the write when the model is not set.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationElevation = model.getLocationElevation();

                modelLocationElevationJavaLangObjectNull = (modelLocationElevation) != (null);
                if (modelLocationElevationJavaLangObjectNull) {




                    // Observed LiveData, so the echo rebind compares equal text and leaves the
                    // field unchanged.
                    modelLocationElevation.setValue(((java.lang.String) (locationElevationValue)));
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Copies the heading field's text into model.locationHeading, which is observed in slot 2
        // under bit 0x4.
        @Override
        public void onChange() {
            // Inverse of model.locationHeading.getValue()
            String locationHeadingValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // model
            AddLocationViewModel model = mModel;
            // model.locationHeading
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLocationHeading = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.locationHeading != null
            boolean modelLocationHeadingJavaLangObjectNull = false;



            // Skips the write when the model is not set.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLocationHeading = model.getLocationHeading();

                modelLocationHeadingJavaLangObjectNull = (modelLocationHeading) != (null);
                if (modelLocationHeadingJavaLangObjectNull) {




                    // Observed LiveData, so the echo rebind compares equal text and leaves the
                    // field unchanged.
                    modelLocationHeading.setValue(((java.lang.String) (locationHeadingValue)));
                }
            }
        }
    };
    /**
     * Holds one bit per entry of the flag mapping at the end of the class: bits 0 to 8 for the
     * nine LiveData fields, bit 9 (0x200) for the model variable and bit 10 (0x400) for a full
     * rebind. It starts as -1L with every bit set, but the constructor's invalidateAll replaces it
     * with 0x400 before any binding runs. Every read and write of it is under this instance's
     * monitor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflation entry point. mapBindings walks the root's view tree and fills a 30-slot array,
     * using the tagged bound views and sViewsWithIds. The private constructor then casts each slot
     * to its view type.
     */
    public AddLocationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 9 as the number of local observable slots, matching localFieldId 0 to 8 in
     * onFieldChange and the ids given to updateLiveDataRegistration. The slot index chosen for
     * each superclass field must match the view type it is cast to, or construction throws a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private AddLocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView) bindings[9]
            , (com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView) bindings[13]
            , (com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView) bindings[11]
            , (com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.ProgressBar) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to locate the bound views, returning them to a
        // null tag.
        this.actLocationName.setTag(null);
        this.actLocationState.setTag(null);
        this.actLocationStatus.setTag(null);
        this.actLocationType.setTag(null);
        this.actMaterial.setTag(null);
        // These five views are held only in this class's own fields and are not passed to the
        // superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView14 = (com.google.android.material.button.MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.tvCurrentMaterial.setTag(null);
        this.tvLocationName.setTag(null);
        this.tvLocationState.setTag(null);
        this.tvLocationStatus.setTag(null);
        this.tvLocationType.setTag(null);
        // Marks the root view so this binding can be looked up from it later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.torrivo.geologist.generated.callback.OnClickListener(this, 6);
        // Each callback dispatches back to this binding. The ids given here are the case labels in
        // _internalCallbackAfterTextChanged, so changing one means changing its case.
        mCallback2 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 2);
        mCallback5 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 5);
        mCallback1 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 1);
        mCallback4 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 4);
        mCallback3 = new com.torrivo.geologist.generated.callback.AfterTextChanged(this, 3);
        // Schedules the first binding pass with the full-rebind bit, which also installs the
        // watchers, listeners and mandatory indicators.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them, because 0x400 alone is enough: every mask in
     * executeBindings includes it. Example: 0x400 & 0x601 is nonzero, so the progress bar block
     * runs, and the same holds for each other LiveData block and for the listener block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules the work; the flags set above are read and cleared later in
        // executeBindings.
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set. The flags are read under the same lock that writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 2 is the model. Any other id is ignored and reported back as false, so the
     * caller can tell the variable was not accepted.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.location.addLocation.AddLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x200, so the next executeBindings reads the new
     * instance. Bit 0x200 appears in every LiveData mask, so all nine LiveData fields are fetched
     * again and their observers moved to the new model's objects. The listener block (0x400 only)
     * does not rerun, because the callbacks read mModel when they fire.
     */
    public void setModel(@Nullable com.torrivo.geologist.features.location.addLocation.AddLocationViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies property callbacks registered on this binding for id 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Dispatches a change from the observable registered in slot localFieldId to the handler that
     * marks its dirty bit; a true result asks the superclass to schedule a rebind. Slots 0 to 8
     * follow the flag mapping, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressBarVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelLocationRamp((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelLocationHeading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelCurrentMaterial((androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition>) object, fieldId);
            case 4 :
                return onChangeModelLocationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelLocationType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelLocationElevation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelLocationState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelContinueButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0, meaning the whole value changed; any other fieldId
     * is ignored. Sets bit 0x1, which selects the progress bar block.
     */
    private boolean onChangeModelProgressBarVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgressBarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2: re-read locationRamp and set the ramp field's text.
     */
    private boolean onChangeModelLocationRamp(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationRamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4: re-read locationHeading and set the heading field's text.
     */
    private boolean onChangeModelLocationHeading(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8: re-read currentMaterial and show its materialName in actMaterial.
     */
    private boolean onChangeModelCurrentMaterial(androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> ModelCurrentMaterial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10: re-read locationName and set actLocationName's text.
     */
    private boolean onChangeModelLocationName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20: re-read locationType and set actLocationType's text.
     */
    private boolean onChangeModelLocationType(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40: re-read locationElevation and set the elevation field's text.
     */
    private boolean onChangeModelLocationElevation(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationElevation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80: re-read locationState and set actLocationState's text.
     */
    private boolean onChangeModelLocationState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLocationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100: re-read continueButtonEnabled and apply it to the button.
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

    /**
     * Works in two phases. First it reads each LiveData whose bit is set and re-registers an
     * observer on it, then it pushes the values to the views, gated by the same masks. Each mask
     * is the field's own bit ORed with 0x200 (model replaced) and 0x400 (full rebind).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that lands while views are being
        // updated sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModel.locationRamp.getValue()
        java.lang.String currentViewModelLocationRampGetValue = null;
        // field currentViewModel.locationHeading.getValue()
        java.lang.String currentViewModelLocationHeadingGetValue = null;
        // field currentViewModel.progressBarVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Integer> currentViewModelProgressBarVisibility = null;
        // field currentViewModel.locationRamp
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationRamp = null;
        // field currentViewModel.locationState.getValue()
        java.lang.String currentViewModelLocationStateGetValue = null;
        // field currentViewModel.locationType
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationType = null;
        // field currentViewModel.locationName.getValue()
        java.lang.String currentViewModelLocationNameGetValue = null;
        // field currentViewModel.currentMaterial.getValue()
        com.torrivo.data.models.CbMaterialDefinition currentViewModelCurrentMaterialGetValue = null;
        // field currentViewModel.continueButtonEnabled
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> currentViewModelContinueButtonEnabled = null;
        // field currentViewModel.locationHeading
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationHeading = null;
        // field currentViewModel.continueButtonEnabled.getValue()
        java.lang.Boolean currentViewModelContinueButtonEnabledGetValue = null;
        // field currentViewModel.locationState
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationState = null;
        // field currentViewModel.locationElevation
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationElevation = null;
        // field currentViewModel.progressBarVisibility.getValue()
        java.lang.Integer currentViewModelProgressBarVisibilityGetValue = null;
        // field currentViewModel
        com.torrivo.geologist.features.location.addLocation.AddLocationViewModel currentViewModel = mModel;
        // field currentViewModel.currentMaterial.getValue().materialName
        java.lang.String currentViewModelCurrentMaterialGetValueMaterialName = null;
        // field currentViewModel.locationName
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelLocationName = null;
        // field currentViewModel.currentMaterial
        androidx.lifecycle.MutableLiveData<com.torrivo.data.models.CbMaterialDefinition> currentViewModelCurrentMaterial = null;
        // field currentViewModel.locationElevation.getValue()
        java.lang.String currentViewModelLocationElevationGetValue = null;
        // field currentViewModel.locationType.getValue()
        java.lang.String currentViewModelLocationTypeGetValue = null;
        // field currentViewModel.continueButtonEnabled.getValue()
        boolean currentViewModelContinueButtonEnabledGetValueSafeUnboxCurrentViewModelContinueButtonEnabledGetValue = false;
        // field currentViewModel.progressBarVisibility.getValue()
        int currentViewModelProgressBarVisibilityGetValueSafeUnboxCurrentViewModelProgressBarVisibilityGetValue = 0;

        // 0x7ff covers all eleven bits, so every read is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: a progressBarVisibility change leaves dirtyFlags at 0x1, and 0x1 & 0x601 is
            // 0x1, so only this block and the matching setVisibility at the end run.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.progressBarVisibility
                        currentViewModelProgressBarVisibility = currentViewModel.getProgressBarVisibility();
                    }
                    // Called even when the LiveData is null, so a null model drops the observer in
                    // slot 0 instead of leaving it on the old model's LiveData.
                    updateLiveDataRegistration(0, currentViewModelProgressBarVisibility);


                    // A null LiveData or null value leaves the Integer null, and safeUnbox turns
                    // that into 0, which setVisibility reads as View.VISIBLE.
                    if (currentViewModelProgressBarVisibility != null) {
                        // read currentViewModel.progressBarVisibility.getValue()
                        currentViewModelProgressBarVisibilityGetValue = currentViewModelProgressBarVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(currentViewModel.progressBarVisibility.getValue())
                    currentViewModelProgressBarVisibilityGetValueSafeUnboxCurrentViewModelProgressBarVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(currentViewModelProgressBarVisibilityGetValue);
            }
            // Ramp block, selected by 0x2, 0x200 or 0x400.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationRamp
                        currentViewModelLocationRamp = currentViewModel.getLocationRamp();
                    }
                    // Slot 1 observer for locationRamp, moved or dropped the same way as slot 0.
                    updateLiveDataRegistration(1, currentViewModelLocationRamp);


                    if (currentViewModelLocationRamp != null) {
                        // read currentViewModel.locationRamp.getValue()
                        currentViewModelLocationRampGetValue = currentViewModelLocationRamp.getValue();
                    }
            }
            // Heading block, selected by 0x4, 0x200 or 0x400.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationHeading
                        currentViewModelLocationHeading = currentViewModel.getLocationHeading();
                    }
                    // Slot 2 observer for locationHeading.
                    updateLiveDataRegistration(2, currentViewModelLocationHeading);


                    if (currentViewModelLocationHeading != null) {
                        // read currentViewModel.locationHeading.getValue()
                        currentViewModelLocationHeadingGetValue = currentViewModelLocationHeading.getValue();
                    }
            }
            // Reads currentMaterial and then its materialName. A null model, LiveData or material
            // leaves the name null, which clears actMaterial's text.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.currentMaterial
                        currentViewModelCurrentMaterial = currentViewModel.getCurrentMaterial();
                    }
                    // Slot 3 observer. Only replacing the whole material value triggers a rebind;
                    // a change inside the same material object does not.
                    updateLiveDataRegistration(3, currentViewModelCurrentMaterial);


                    if (currentViewModelCurrentMaterial != null) {
                        // read currentViewModel.currentMaterial.getValue()
                        currentViewModelCurrentMaterialGetValue = currentViewModelCurrentMaterial.getValue();
                    }


                    // A null material yields a null name rather than an exception.
                    if (currentViewModelCurrentMaterialGetValue != null) {
                        // read currentViewModel.currentMaterial.getValue().materialName
                        currentViewModelCurrentMaterialGetValueMaterialName = currentViewModelCurrentMaterialGetValue.getMaterialName();
                    }
            }
            // Slot 4 observer for locationName.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationName
                        currentViewModelLocationName = currentViewModel.getLocationName();
                    }
                    updateLiveDataRegistration(4, currentViewModelLocationName);


                    if (currentViewModelLocationName != null) {
                        // read currentViewModel.locationName.getValue()
                        currentViewModelLocationNameGetValue = currentViewModelLocationName.getValue();
                    }
            }
            // Slot 5 observer for locationType.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationType
                        currentViewModelLocationType = currentViewModel.getLocationType();
                    }
                    updateLiveDataRegistration(5, currentViewModelLocationType);


                    if (currentViewModelLocationType != null) {
                        // read currentViewModel.locationType.getValue()
                        currentViewModelLocationTypeGetValue = currentViewModelLocationType.getValue();
                    }
            }
            // Slot 6 observer for locationElevation.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationElevation
                        currentViewModelLocationElevation = currentViewModel.getLocationElevation();
                    }
                    updateLiveDataRegistration(6, currentViewModelLocationElevation);


                    if (currentViewModelLocationElevation != null) {
                        // read currentViewModel.locationElevation.getValue()
                        currentViewModelLocationElevationGetValue = currentViewModelLocationElevation.getValue();
                    }
            }
            // Slot 7 observer for locationState.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.locationState
                        currentViewModelLocationState = currentViewModel.getLocationState();
                    }
                    updateLiveDataRegistration(7, currentViewModelLocationState);


                    if (currentViewModelLocationState != null) {
                        // read currentViewModel.locationState.getValue()
                        currentViewModelLocationStateGetValue = currentViewModelLocationState.getValue();
                    }
            }
            // Slot 8 observer for continueButtonEnabled. A null value unboxes to false, so the
            // enabled binder receives false until the model supplies true.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.continueButtonEnabled
                        currentViewModelContinueButtonEnabled = currentViewModel.getContinueButtonEnabled();
                    }
                    updateLiveDataRegistration(8, currentViewModelContinueButtonEnabled);


                    if (currentViewModelContinueButtonEnabled != null) {
                        // read currentViewModel.continueButtonEnabled.getValue()
                        currentViewModelContinueButtonEnabledGetValue = currentViewModelContinueButtonEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(currentViewModel.continueButtonEnabled.getValue())
                    currentViewModelContinueButtonEnabledGetValueSafeUnboxCurrentViewModelContinueButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(currentViewModelContinueButtonEnabledGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x610L) != 0) {

            // Sets actLocationName's text only when locationName, the model or a full rebind is
            // dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actLocationName, currentViewModelLocationNameGetValue);
        }
        // Only a full rebind installs the watchers and listeners; setModel alone does not. This
        // works because every listener reads mModel when it fires.
        if ((dirtyFlags & 0x400L) != 0) {

            // actLocationName gets both the onDataChange callback and the inverse listener that
            // writes its text into the model. The adapter fires the inverse listener from
            // onTextChanged, before afterTextChanged, so the LiveData already holds the new text
            // when onDataChange runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actLocationName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback1, actLocationNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actLocationState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback3, actLocationStateandroidTextAttrChanged);
            // actLocationStatus is wired to mCallback5 only and receives no text from the model in
            // this class.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actLocationStatus, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback5, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actLocationType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback4, actLocationTypeandroidTextAttrChanged);
            // actMaterial gets only mCallback2. Its text comes from currentMaterial's
            // materialName, and typing in it does not write back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actMaterial, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback2, (androidx.databinding.InverseBindingListener)null);
            // The three plain text fields get inverse listeners but no after-text callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            // The click listener is set once; which model it saves through is decided at click
            // time.
            this.mboundView14.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
                // Marks five labels as mandatory with the project's own binder. This reruns only
                // on a full rebind.
                com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvCurrentMaterial, true);
                com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLocationName, true);
                com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLocationState, true);
                com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLocationStatus, true);
                com.torrivo.geologist.common.ViewBindersKt.setMandatoryIndicator(this.tvLocationType, true);
        }
        // State text follows bit 0x80, the model bit or a full rebind.
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actLocationState, currentViewModelLocationStateGetValue);
        }
        // Type text follows bit 0x20, the model bit or a full rebind.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actLocationType, currentViewModelLocationTypeGetValue);
        }
        // Material name follows bit 0x8, the model bit or a full rebind.
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actMaterial, currentViewModelCurrentMaterialGetValueMaterialName);
        }
        // Ramp text follows bit 0x2, the model bit or a full rebind.
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, currentViewModelLocationRampGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Passes the unboxed continueButtonEnabled value, false when it is null, to the
            // project's enabled binder.
            com.torrivo.geologist.common.ViewBindersKt.enabled(this.mboundView14, currentViewModelContinueButtonEnabledGetValueSafeUnboxCurrentViewModelContinueButtonEnabledGetValue);
        }
        // Elevation text follows bit 0x40, the model bit or a full rebind.
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, currentViewModelLocationElevationGetValue);
        }
        // Heading text follows bit 0x4, the model bit or a full rebind.
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, currentViewModelLocationHeadingGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Receives 0 when the model or its value is null, as traced in the progress bar block.
            this.progressBar.setVisibility(currentViewModelProgressBarVisibilityGetValueSafeUnboxCurrentViewModelProgressBarVisibilityGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        AddLocationViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback6 is the only click callback. A click before
        // setModel does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            // The button only triggers saveLocation; whether saving is allowed is reflected
            // through continueButtonEnabled, not checked here.
            model.saveLocation();
        }
    }
    /**
     * Handles ids 1 to 5. Each id calls onDataChange on the current model and ignores the
     * Editable, so the model must take any new text from its own LiveData, which the inverse
     * listeners update for name, state and type.
     */
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // model
        AddLocationViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // Ids outside 1 to 5 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                // model
                model = mModel;
                // model != null
                modelJavaLangObjectNull = false;



                // A change before setModel is ignored.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onDataChange();
                }
                break;
            }
            case 2: {
                // model
                model = mModel;
                // model != null
                modelJavaLangObjectNull = false;



                // The material field's change reaches the model only here, because actMaterial has
                // no inverse listener.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onDataChange();
                }
                break;
            }
            case 3: {
                // model
                model = mModel;
                // model != null
                modelJavaLangObjectNull = false;



                // State change; the inverse listener has already stored the text.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onDataChange();
                }
                break;
            }
            case 4: {
                // model
                model = mModel;
                // model != null
                modelJavaLangObjectNull = false;



                // Type change; the inverse listener has already stored the text.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onDataChange();
                }
                break;
            }
            case 5: {
                // model
                model = mModel;
                // model != null
                modelJavaLangObjectNull = false;



                // The status field's change reaches the model only here, because actLocationStatus
                // has no inverse listener.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onDataChange();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.progressBarVisibility
        flag 1 (0x2L): model.locationRamp
        flag 2 (0x4L): model.locationHeading
        flag 3 (0x8L): model.currentMaterial
        flag 4 (0x10L): model.locationName
        flag 5 (0x20L): model.locationType
        flag 6 (0x40L): model.locationElevation
        flag 7 (0x80L): model.locationState
        flag 8 (0x100L): model.continueButtonEnabled
        flag 9 (0x200L): model
        flag 10 (0x400L): null
    flag mapping end
    */
}
