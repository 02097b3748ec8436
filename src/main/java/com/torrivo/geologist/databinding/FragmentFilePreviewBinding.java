/*
 * Abstract binding for the file preview layout, exposing a pinch-zoom image view and a PDF view
 * along with a bindable FilePreviewViewModel. The static inflate overloads inflate
 * R.layout.fragment_file_preview through ViewDataBinding.inflateInternal, with the shorter ones
 * supplying DataBindingUtil's default component. bind wraps a view already inflated from that
 * layout, and a subclass supplies setViewModel.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.torrivo.geologist.R;
import com.torrivo.geologist.common.customViews.PinchZoomImageView;
import com.torrivo.geologist.features.files.viewModel.FilePreviewViewModel;

public abstract class FragmentFilePreviewBinding extends ViewDataBinding {
    @NonNull
    public final PinchZoomImageView ivZoomImage;

    @NonNull
    public final PDFView pdfView;

    /**
     * Stays null until a subclass's setViewModel stores a model; getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected FilePreviewViewModel mViewModel;

    protected FragmentFilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, PinchZoomImageView ivZoomImage, PDFView pdfView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivZoomImage = ivZoomImage;
        this.pdfView = pdfView;
    }

    public abstract void setViewModel(@Nullable FilePreviewViewModel viewModel);

    @Nullable
    public FilePreviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so it behaves like the four-argument form given that
        // value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only lends layout parameters and the view is not added
        // to it.
        return ViewDataBinding.<FragmentFilePreviewBinding>inflateInternal(inflater, R.layout.fragment_file_preview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated without a parent, so no parent layout parameters apply until the view is added.
        return ViewDataBinding.<FragmentFilePreviewBinding>inflateInternal(inflater, R.layout.fragment_file_preview, null, false, component);
    }

    public static FragmentFilePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_file_preview.
        return (FragmentFilePreviewBinding)bind(component, view, R.layout.fragment_file_preview);
    }
}
