/*
 * Abstract binding for the company-code layout. It holds final references to the button,
 * guideline, two logo images, logo container, text input layout and motto text, plus a bindable
 * view model that a subclass applies to the views. The static inflate overloads inflate
 * R.layout.company_code_fragment through ViewDataBinding.inflateInternal, and bind wraps a view
 * that was already inflated from that layout. The shorter overloads fill in DataBindingUtil's
 * default component. The constructor only stores the views, so setModel must be called afterwards
 * before any model-driven view shows data.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.torrivo.geologist.R;
import com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel;

public abstract class CompanyCodeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btContinue;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final ImageView ivBarrickLogo;

    @NonNull
    public final ImageView ivGroundhogLogo;

    @NonNull
    public final FrameLayout logoContainer;

    @NonNull
    public final TextInputLayout tlCompanyCode;

    @NonNull
    public final TextView tvMotto;

    /**
     * Only the subclass's setModel writes this field, so it stays null until that call, and
     * getModel returns it as is.
     */
    @Bindable
    protected CompanyCodeViewModel mModel;

    /**
     * _localFieldCount goes straight to the ViewDataBinding constructor; the subclass passes the
     * number of LiveData slots it observes.
     */
    protected CompanyCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btContinue, androidx.constraintlayout.widget.Guideline guideline, ImageView ivBarrickLogo, ImageView ivGroundhogLogo, FrameLayout logoContainer, TextInputLayout tlCompanyCode, TextView tvMotto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btContinue = btContinue;
        this.guideline = guideline;
        this.ivBarrickLogo = ivBarrickLogo;
        this.ivGroundhogLogo = ivGroundhogLogo;
        this.logoContainer = logoContainer;
        this.tlCompanyCode = tlCompanyCode;
        this.tvMotto = tvMotto;
    }

    /**
     * The implementation accepts null; in that case the bound views get default values such as
     * empty text.
     */
    public abstract void setModel(@Nullable CompanyCodeViewModel model);

    @Nullable
    public CompanyCodeViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static CompanyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component, so callers need
        // not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CompanyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters, and the returned root
        // view is not added to it.
        return ViewDataBinding.<CompanyCodeFragmentBinding>inflateInternal(inflater, R.layout.company_code_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static CompanyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CompanyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root has no parent layout
        // parameters until it is added somewhere.
        return ViewDataBinding.<CompanyCodeFragmentBinding>inflateInternal(inflater, R.layout.company_code_fragment, null, false, component);
    }

    public static CompanyCodeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CompanyCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from company_code_fragment, because the
        // base bind looks the binding up by that layout id.
        return (CompanyCodeFragmentBinding)bind(component, view, R.layout.company_code_fragment);
    }
}
