/*
 * Gives the profile screen typed access to its two image views and a slot for a ProfileViewModel.
 * Every static inflate and bind method ends in ViewDataBinding, which inflates or binds
 * R.layout.profile_fragment and returns the concrete subclass for that layout. That subclass's
 * constructor hands the two views to this constructor. setModel is left to the subclass, and
 * getModel reads the mModel field the subclass writes.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.profile.ProfileViewModel;

/**
 * Binding for R.layout.profile_fragment. Both child views are reached by id, and none has a bound
 * expression: the fragment loads the picture itself.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
    /**
     * Set from the view with id R.id.ivEdit in the inflated layout, and non-null once construction
     * ends.
     */
    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivProfilePicture;

    /**
     * Declared as a bindable variable, but no layout expression reads it.
     */
    @Bindable
    protected ProfileViewModel mModel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks;
     * ProfileFragmentBindingImpl passes 0.
     */
    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEdit, ImageView ivProfilePicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEdit = ivEdit;
        this.ivProfilePicture = ivProfilePicture;
    }

    public abstract void setModel(@Nullable ProfileViewModel model);

    @Nullable
    public ProfileViewModel getModel() {
        // Returns what the last setModel stored, or null before any call.
        return mModel;
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated
        // layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic call inflates profile_fragment and binds it in one step.
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
    }

    public static ProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.profile_fragment.
        return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
    }
}
