/*
 * Keeps the company-code input, the continue button and a progress bar in step with
 * CompanyCodeViewModel. Pending work is tracked as bits in mDirtyFlags. setModel, invalidateAll
 * and LiveData callbacks routed through onFieldChange set bits and request a rebind, and
 * executeBindings later takes and clears the mask and updates only the views whose bits are set.
 * Text flows both ways: companyCode is pushed into the edit text and enables the button when it is
 * non-empty, while the inverse listener writes user edits back into companyCode.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

public class CompanyCodeFragmentBindingImpl extends CompanyCodeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 3 (root, edit text, button,
        // progress bar) are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tlCompanyCode, 4);
        sViewsWithIds.put(R.id.logoContainer, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.ivBarrickLogo, 7);
        sViewsWithIds.put(R.id.tvMotto, 8);
        sViewsWithIds.put(R.id.ivGroundhogLogo, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    /**
     * Runs on each text change and copies the edit text into model.companyCode, doing nothing if
     * the model or the LiveData is null. The resulting rebind writes the same text back, and
     * TextViewBindingAdapter.setText skips text that is equal, so no loop forms.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.companyCode.getValue()
            //         is model.companyCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // model
            com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.companyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> modelCompanyCode = null;
            // model.companyCode != null
            boolean modelCompanyCodeJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelCompanyCode = model.getCompanyCode();

                modelCompanyCodeJavaLangObjectNull = (modelCompanyCode) != (null);
                if (modelCompanyCodeJavaLangObjectNull) {




                    modelCompanyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Any non-zero value makes hasPendingBindings true; the constructor's invalidateAll replaces
     * this initial value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public CompanyCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: indices 0 to 3 for the tagged views and 4 to 9 for the id views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompanyCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull java.lang.Object[] bindings) {
        // Two observed fields: slot 0 is progressBarVisibility and slot 1 is companyCode, matching
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.btContinue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask that executeBindings tests (0xf, 0xd, 0xe), so it
                // forces a full pass; it is also the only bit that installs the text watcher.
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
        // Only variable id 2 (model) is accepted; any other id returns false.
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so both LiveData registrations are moved to the new
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressBarVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelCompanyCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelProgressBarVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgressBarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCompanyCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCompanyCode, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel model = mModel;
        // model.companyCode.getValue().length() > 0
        boolean modelCompanyCodeGetValueNotEmpty = false;
        // model.progressBarVisibility.getValue()
        int modelProgressBarVisibilityGetValueInt0 = 0;
        // model.companyCode.getValue()
        java.lang.String modelCompanyCodeGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1 | 0x4 | 0x8: progressBarVisibility changed, the model changed, or a full
            // invalidation.
            if ((dirtyFlags & 0xdL) != 0) {
                // model.progressBarVisibility
                androidx.lifecycle.MutableLiveData<java.lang.Integer> modelProgressBarVisibility = null;
                if (model != null) {
                    modelProgressBarVisibility = model.getProgressBarVisibility();
                }
                // Drops the observer from any earlier LiveData and observes the current one, or
                // none when it is null, so a replaced model stops driving the view.
                updateLiveDataRegistration(0, modelProgressBarVisibility);

                java.lang.Integer modelProgressBarVisibilityGetValue = null;
                if (modelProgressBarVisibility != null) {
                    modelProgressBarVisibilityGetValue = modelProgressBarVisibility.getValue();
                }
                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so the bar shows
                // when no value has been set.
                modelProgressBarVisibilityGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressBarVisibilityGetValue);
            }
            // 0xe = 0x2 | 0x4 | 0x8: companyCode changed, the model changed, or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {
                // model.companyCode
                androidx.lifecycle.MutableLiveData<java.lang.String> modelCompanyCode = null;
                if (model != null) {
                    modelCompanyCode = model.getCompanyCode();
                }
                updateLiveDataRegistration(1, modelCompanyCode);

                if (modelCompanyCode != null) {
                    modelCompanyCodeGetValue = modelCompanyCode.getValue();
                }
                // Null and "" both give length 0, which disables the button; "A1" gives 2 > 0 and
                // enables it.
                modelCompanyCodeGetValueNotEmpty = ((modelCompanyCodeGetValue != null) ? modelCompanyCodeGetValue.length() : 0) > 0;

                if(modelCompanyCodeGetValueNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            com.torrivo.geologist.common.ViewBindersKt.enabled(this.btContinue, modelCompanyCodeGetValueNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelCompanyCodeGetValue);
        }
        // The listener object is created once, so it only needs installing on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView3.setVisibility(modelProgressBarVisibilityGetValueInt0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.progressBarVisibility
        flag 1 (0x2L): model.companyCode
        flag 2 (0x4L): model
        flag 3 (0x8L): null
        flag 4 (0x10L): model.companyCode.getValue() is empty
        flag 5 (0x20L): model.companyCode.getValue() is not empty
    flag mapping end*/
}
