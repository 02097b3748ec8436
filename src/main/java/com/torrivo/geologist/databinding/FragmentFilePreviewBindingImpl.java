/*
 * Binds the file preview layout, which holds a zoomable image view and a PDF view under a
 * constraint-layout root, and hands both views to the base class. The public constructor maps the
 * inflated tree into a three-slot array and passes slots 1 and 2 up. A view model can be set, but
 * no view reads from it, so each bind pass only clears the dirty flag.
 */
package com.torrivo.geologist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.data.R;

public class FragmentFilePreviewBindingImpl extends FragmentFilePreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding-array slots; slot 0 is the root, so the ids here start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        // id of the PinchZoomImageView
        sViewsWithIds.put(R.id.ivZoomImage, 1);
        sViewsWithIds.put(R.id.pdfView, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;
    public FragmentFilePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the zoom image and the PDF view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFilePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no LiveData or observable values, so
        // onFieldChange never has a slot to handle.
        super(bindingComponent, root, 0
            , (com.torrivo.geologist.common.customViews.PinchZoomImageView) bindings[1]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapped root's tag is cleared, and then setRootTag stores this binding on the root
        // view so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment and not an OR, because 0x2 is the only flag bit here
                // and it stands for a full rebind.
                mDirtyFlags = 0x2L;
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
        // 5 is the binding-variable id this layout accepts; any other id returns false, so the
        // caller knows the value was not consumed.
        if (5 == variableId) {
            setViewModel((com.torrivo.geologist.features.files.viewModel.FilePreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.torrivo.geologist.features.files.viewModel.FilePreviewViewModel ViewModel) {
        // This only stores the reference; executeBindings reads nothing from it, so setting it
        // changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
