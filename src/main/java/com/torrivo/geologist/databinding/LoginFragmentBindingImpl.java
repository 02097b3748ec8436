/*
 * Keeps the login form and a LoginViewModel in step through a bit set of dirty flags guarded by
 * this. Changes arrive through setModel (0x20), through onFieldChange for each of the five
 * LiveData slots (0x1 to 0x10) or through invalidateAll (0x40), and each path schedules a rebind.
 * executeBindings takes and clears the flags, re-reads only the LiveData whose mask is hit,
 * re-registers it and pushes the values into the views. Edits in the employee id and password
 * fields flow the other way, through the two InverseBindingListeners into the model's
 * MutableLiveData.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Indices 6 and 7 belong to views reached only by id. Indices 0 to 5 are the root and the
        // views with bound expressions, so mapBindings is given 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btContinue, 6);
        sViewsWithIds.put(R.id.ivGroundhogLogo, 7);
    }
    /**
     * Slots 0 to 5 of the bindings array are held only here. The constructor clears their tags
     * once mapBindings has used them to locate each view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    /**
     * Two-way path of the employee id: edited text is written back into model.employeeId.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in the employee id field. While no model or no employeeId
        // LiveData is set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of model.employeeId.getValue()
            //         is model.employeeId.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // model
            com.torrivo.geologist.features.login.LoginViewModel model = mModel;
            // model.employeeId
            androidx.lifecycle.MutableLiveData<java.lang.String> modelEmployeeId = null;

            if ((model) != (null)) {
                modelEmployeeId = model.getEmployeeId();
                if ((modelEmployeeId) != (null)) {
                    // setValue sets flag 0x4 through onFieldChange, so the field is rebound with
                    // the text it already shows. setText then skips the unchanged text, which
                    // keeps the two directions from looping.
                    modelEmployeeId.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path of the password: edited text is written back into model.password.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each password edit in the same way, and its write-back sets flag 0x8.
        @Override
        public void onChange() {
            // Inverse of model.password.getValue()
            //         is model.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // model
            com.torrivo.geologist.features.login.LoginViewModel model = mModel;
            // model.password
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPassword = null;

            if ((model) != (null)) {
                modelPassword = model.getPassword();
                if ((modelPassword) != (null)) {
                    modelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * At -1 every bit is set until the constructor's invalidateAll narrows it to 0x40. Every later
     * read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an 8-slot array: slots 0 to 5 from the views' tags, and
     * slots 6 and 7 from the ids in sViewsWithIds.
     */
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[6] and bindings[7] go to the base class's public fields, and the rest stay private
     * here.
     */
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull java.lang.Object[] bindings) {
        // Five local fields are observed, ids 0 to 4 as in onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass, so the views show no model data until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 means a full rebind: it lies in every mask below and alone installs the
                // text watchers.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it here, and does so after the lock is
        // released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true while any flag waits for executeBindings, which clears all of them at once.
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
        // 2 is the id of the model variable, the same id that setModel announces. Any other id is
        // refused by returning false.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.torrivo.geologist.features.login.LoginViewModel Model) {
        // The field is written outside the lock. executeBindings copies it into a local only after
        // taking the flags, so a pass that follows this call sees the new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x20 lies in every mask, so each LiveData is re-read and re-registered against the
            // new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the LiveData value itself (fieldId 0) counts. localFieldId is the slot
        // that was passed to updateLiveDataRegistration.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
                synchronized(this) {
                        // For example, a password change arrives as slot 3 and sets 1 << 3 = 0x8,
                        // which only the 0x68 mask reads. Returning true makes the base class
                        // schedule the rebind.
                        mDirtyFlags |= 1L << localFieldId;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that lands during
            // this pass sets flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.torrivo.geologist.features.login.LoginViewModel model = mModel;
        // These defaults are used only when their mask is hit below, and then they stand for a
        // null model or a null LiveData value.
        byte[] modelCompanyLogoGetValue = null;
        java.lang.String modelCompanyCodeGetValue = null;
        java.lang.String modelEmployeeIdGetValue = null;
        java.lang.String modelPasswordGetValue = null;
        int modelProgressBarVisibilityGetValueInt0 = 0;

        // 0x61 = companyLogo (0x1) | model (0x20) | full rebind (0x40). The masks below follow the
        // same pattern with 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x61L) != 0) {
            // model.companyLogo
            androidx.lifecycle.MutableLiveData<byte[]> modelCompanyLogo = null;
            if (model != null) {
                modelCompanyLogo = model.getCompanyLogo();
            }
            // Observes the current LiveData in slot 0 and drops any earlier one, so a replaced
            // model no longer drives the views. A null LiveData only unregisters the slot.
            updateLiveDataRegistration(0, modelCompanyLogo);
            if (modelCompanyLogo != null) {
                modelCompanyLogoGetValue = modelCompanyLogo.getValue();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // model.companyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> modelCompanyCode = null;
            if (model != null) {
                modelCompanyCode = model.getCompanyCode();
            }
            updateLiveDataRegistration(1, modelCompanyCode);
            if (modelCompanyCode != null) {
                modelCompanyCodeGetValue = modelCompanyCode.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // model.employeeId
            androidx.lifecycle.MutableLiveData<java.lang.String> modelEmployeeId = null;
            if (model != null) {
                modelEmployeeId = model.getEmployeeId();
            }
            updateLiveDataRegistration(2, modelEmployeeId);
            if (modelEmployeeId != null) {
                modelEmployeeIdGetValue = modelEmployeeId.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // model.password
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPassword = null;
            if (model != null) {
                modelPassword = model.getPassword();
            }
            updateLiveDataRegistration(3, modelPassword);
            if (modelPassword != null) {
                modelPasswordGetValue = modelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // model.progressBarVisibility
            androidx.lifecycle.MutableLiveData<java.lang.Integer> modelProgressBarVisibility = null;
            if (model != null) {
                modelProgressBarVisibility = model.getProgressBarVisibility();
            }
            updateLiveDataRegistration(4, modelProgressBarVisibility);
            java.lang.Integer modelProgressBarVisibilityGetValue = null;
            if (modelProgressBarVisibility != null) {
                modelProgressBarVisibilityGetValue = modelProgressBarVisibility.getValue();
            }
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE.
            modelProgressBarVisibilityGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressBarVisibilityGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // Receives the logo bytes, or null when there is no model or no value.
            com.torrivo.geologist.common.ViewBindersKt.setBitmapByteArray(this.mboundView1, modelCompanyLogoGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelCompanyCodeGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelEmployeeIdGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Installed only on a full rebind. The listeners push user edits back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelPasswordGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The value goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.mboundView5.setVisibility(modelProgressBarVisibilityGetValueInt0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.companyLogo
        flag 1 (0x2L): model.companyCode
        flag 2 (0x4L): model.employeeId
        flag 3 (0x8L): model.password
        flag 4 (0x10L): model.progressBarVisibility
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
