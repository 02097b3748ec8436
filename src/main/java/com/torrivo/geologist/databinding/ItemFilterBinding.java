/*
 * Base type for a filter chip item: it holds the chip and two bindable values, a name for its text
 * and a Boolean for its checked state, whose setters the subclass implements. The static methods
 * inflate R.layout.item_filter or bind an existing view. The overloads without a component forward
 * DataBindingUtil's default component to their deprecated counterparts.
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

import com.google.android.material.chip.Chip;
import com.torrivo.geologist.R;

public abstract class ItemFilterBinding extends ViewDataBinding {

    /**
     * The chip arrives already found in the layout.
     */
    protected ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, Chip chip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chip = chip;
    }

    /**
     * The implementation in this document stores the text and schedules a rebind.
     */
    public abstract void setName(java.lang.String Name);


    public java.lang.String getName() {
        return mName;
    }

    @Bindable
    protected java.lang.String mName;
    /**
     * The value is boxed so null is allowed; the implementation in this document treats null as
     * unchecked.
     */
    public abstract void setSelected(java.lang.Boolean Selected);


    public java.lang.Boolean getSelected() {
        // Returns the last value given, or null before any call.
        return mSelected;
    }

    @Bindable
    protected java.lang.Boolean mSelected;

    @NonNull
    public final Chip chip;
    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFilterBinding)inflateInternal(inflater, R.layout.item_filter, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFilterBinding)inflateInternal(inflater, R.layout.item_filter, null, false, component);
    }
    @NonNull
    public static ItemFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @Deprecated
    @NonNull
    public static ItemFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing item view instead of inflating a new one.
        return (ItemFilterBinding)bind(component, view, R.layout.item_filter);
    }
}
