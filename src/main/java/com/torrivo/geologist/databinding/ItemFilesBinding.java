/*
 * Base type for a file list item binding: it holds the item's name text, an icon, a horizontally
 * scrolling tag strip and its chip group, plus a bindable CbFile supplied through the subclass's
 * setViewModel. The static methods inflate R.layout.item_files or bind an existing view. The
 * overloads without a component pass DataBindingUtil's default component to their deprecated
 * counterparts, which cast ViewDataBinding's result.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.torrivo.geologist.R;

public abstract class ItemFilesBinding extends ViewDataBinding {

    /**
     * The views arrive already found in the layout, in this parameter order.
     */
    protected ItemFilesBinding(Object _bindingComponent, View _root, int _localFieldCount, ChipGroup cGroup, ImageView ivIcon, HorizontalScrollView llTags, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cGroup = cGroup;
        this.ivIcon = ivIcon;
        this.llTags = llTags;
        this.tvName = tvName;
    }

    /**
     * The implementation in this document stores the file and schedules a rebind, so its name
     * reaches tvName.
     */
    public abstract void setViewModel(com.torrivo.data.models.CbFile ViewModel);


    public com.torrivo.data.models.CbFile getViewModel() {
        // Null until setViewModel is first called.
        return mViewModel;
    }

    @Bindable
    protected com.torrivo.data.models.CbFile mViewModel;

    @NonNull
    public final ChipGroup cGroup;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final HorizontalScrollView llTags;
    @NonNull
    public final TextView tvName;
    @NonNull
    public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent supplies only layout parameters and the caller adds
        // the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFilesBinding)inflateInternal(inflater, R.layout.item_files, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the root gets no layout parameters from a container.
        return (ItemFilesBinding)inflateInternal(inflater, R.layout.item_files, null, false, component);
    }
    @NonNull
    public static ItemFilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @Deprecated
    @NonNull
    public static ItemFilesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing item view instead of inflating a new one.
        return (ItemFilesBinding)bind(component, view, R.layout.item_files);
    }
}
