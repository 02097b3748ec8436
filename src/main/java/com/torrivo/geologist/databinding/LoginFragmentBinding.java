/*
 * Gives the login screen typed access to the views and model of login_fragment. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.login_fragment. The concrete subclass finds the views and implements setModel. Until a
 * model is set, getModel returns null and the bound views are filled with null values.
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

import com.google.android.material.button.MaterialButton;
import com.torrivo.geologist.R;
import com.torrivo.geologist.features.login.LoginViewModel;

/**
 * Binding for R.layout.login_fragment. It exposes the views that carry an id and holds the model
 * that the layout expressions read: the company logo and code, the employee id and password
 * (both two-way) and the progress bar.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
    /**
     * These views are reached only by id and no expression is bound to them, so no rebind ever
     * updates them.
     */
    @NonNull
    public final MaterialButton btContinue;

    @NonNull
    public final ImageView ivGroundhogLogo;

    /**
     * Only the subclass's setModel writes this; it also raises property change 2 and schedules a
     * rebind.
     */
    @Bindable
    protected LoginViewModel mModel;

    /**
     * The subclass passes views that mapBindings has already found. _localFieldCount is the number
     * of observed LiveData slots, which is five for this layout.
     */
    protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btContinue, ImageView ivGroundhogLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btContinue = btContinue;
        this.ivGroundhogLogo = ivGroundhogLogo;
    }

    public abstract void setModel(@Nullable LoginViewModel model);

    @Nullable
    public LoginViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The given component replaces the default one. The parent only supplies layout parameters
        // unless attachToRoot is true.
        return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
    }

    public static LoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
    }
}
