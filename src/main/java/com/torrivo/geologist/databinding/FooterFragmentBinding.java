/*
 * Abstract binding for the footer layout, holding the footer container, the powered-by image and a
 * bindable FooterViewModel that a subclass applies. The inflate overloads inflate
 * R.layout.footer_fragment through ViewDataBinding.inflateInternal, with the shorter forms
 * supplying DataBindingUtil's default component, and bind wraps a view already inflated from that
 * layout.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.footer.FooterViewModel;

public abstract class FooterFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final ImageView ivPoweredBy;

    /**
     * Stays null until the subclass's setModel runs; getModel returns it unchanged.
     */
    @Bindable
    protected FooterViewModel mModel;

    protected FooterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout footer, ImageView ivPoweredBy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.ivPoweredBy = ivPoweredBy;
    }

    public abstract void setModel(@Nullable FooterViewModel model);

    @Nullable
    public FooterViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FooterFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so it behaves like the four-argument form given that
        // value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FooterFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters.
        return ViewDataBinding.<FooterFragmentBinding>inflateInternal(inflater, R.layout.footer_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static FooterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FooterFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root has no parent layout parameters until it is added.
        return ViewDataBinding.<FooterFragmentBinding>inflateInternal(inflater, R.layout.footer_fragment, null, false, component);
    }

    public static FooterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FooterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from footer_fragment.
        return (FooterFragmentBinding)bind(component, view, R.layout.footer_fragment);
    }
}
