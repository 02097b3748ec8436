/*
 * Shows the model's companyLogo bytes in an image view. setModel and changes to the companyLogo
 * LiveData set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits, re-registers the LiveData observer and passes the current byte array, or null, to
 * ViewBindersKt.setBitmapByteArray.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.geologist.R;

public class FooterFragmentBindingImpl extends FooterFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivPoweredBy is found by id; slots 0 (footer root) and 1 (logo image) are found by
        // binding tag.
        sViewsWithIds.put(R.id.ivPoweredBy, 2);
    }
    @NonNull
    private final android.widget.ImageView mboundView1;
    private long mDirtyFlags = -1L;

    public FooterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the logo image and ivPoweredBy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FooterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull java.lang.Object[] bindings) {
        // One observed field: slot 0 is companyLogo, the slot that onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.footer.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation flag; it falls inside the 0x7 mask, so the next
                // pass rebinds the logo.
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
        if (2 == variableId) {
            setModel((com.torrivo.geologist.features.footer.FooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.torrivo.geologist.features.footer.FooterViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 marks a new model, so the next pass registers that model's companyLogo in place
            // of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelCompanyLogo((androidx.lifecycle.MutableLiveData<byte[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCompanyLogo(androidx.lifecycle.MutableLiveData<byte[]> ModelCompanyLogo, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks the logo dirty; other ids return
        // false.
        if (fieldId == 0) {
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
            // The mask is copied and cleared under the lock, so a change that arrives mid-pass
            // causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.torrivo.geologist.features.footer.FooterViewModel model = mModel;
        // model.companyLogo.getValue()
        java.lang.Object modelCompanyLogoGetValue = null;
        // model.companyLogo
        androidx.lifecycle.MutableLiveData<byte[]> modelCompanyLogo = null;



        // 0x7 covers every flag, so any change reloads the logo; with a null model or a null
        // LiveData, the image is given null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    modelCompanyLogo = model.getCompanyLogo();
                }


                // Unregisters from any earlier companyLogo and observes the current one, or none
                // when it is null.
                updateLiveDataRegistration(0, modelCompanyLogo);


                if (modelCompanyLogo != null) {
                    modelCompanyLogoGetValue = modelCompanyLogo.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.torrivo.geologist.common.ViewBindersKt.setBitmapByteArray(this.mboundView1, (byte[]) modelCompanyLogoGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.companyLogo
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
