/*
 * Abstract binding for the file list layout, exposing the filter button, the two recycler views
 * and a text view, together with a bindable FileListViewModel. The static inflate overloads
 * inflate R.layout.fragment_file_list through ViewDataBinding.inflateInternal, with the shorter
 * ones supplying DataBindingUtil's default component. bind wraps a view already inflated from that
 * layout, and the concrete subclass supplies setViewModel.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.torrivo.geologist.R;
import com.torrivo.geologist.features.files.viewModel.FileListViewModel;

public abstract class FragmentFileListBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnFilter;

    @NonNull
    public final RecyclerView rvFiles;

    @NonNull
    public final RecyclerView rvFilterItems;

    @NonNull
    public final TextView textView13;

    /**
     * Written by the subclass's setViewModel and returned by getViewModel; it is null until then.
     */
    @Bindable
    protected FileListViewModel mViewModel;

    /**
     * The views arrive already cast from the bindings array that the subclass builds with
     * mapBindings.
     */
    protected FragmentFileListBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnFilter, RecyclerView rvFiles, RecyclerView rvFilterItems, TextView textView13) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFilter = btnFilter;
        this.rvFiles = rvFiles;
        this.rvFilterItems = rvFilterItems;
        this.textView13 = textView13;
    }

    public abstract void setViewModel(@Nullable FileListViewModel viewModel);

    @Nullable
    public FileListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so it behaves like the four-argument form given that
        // value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the view is not
        // added to it.
        return ViewDataBinding.<FragmentFileListBinding>inflateInternal(inflater, R.layout.fragment_file_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root view gets no parent layout parameters until it is added.
        return ViewDataBinding.<FragmentFileListBinding>inflateInternal(inflater, R.layout.fragment_file_list, null, false, component);
    }

    public static FragmentFileListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFileListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_file_list.
        return (FragmentFileListBinding)bind(component, view, R.layout.fragment_file_list);
    }
}
