/*
 * Holds typed references to the views of the add_location_fragment layout, along with the
 * AddLocationViewModel those views are bound to. The static inflate and bind factories all pass
 * R.layout.add_location_fragment to ViewDataBinding, which returns a concrete subclass of this
 * abstract type. Callers then hand it a view model through setModel. Every view field is final and
 * assigned only in the constructor, so a binding keeps the same view objects for its whole life.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrivo.geologist.R;
import com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView;
import com.torrivo.geologist.features.location.addLocation.AddLocationViewModel;

public abstract class AddLocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText actLocationName;

  @NonNull
  public final CustomAutoCompleteTextView actLocationState;

  @NonNull
  public final CustomAutoCompleteTextView actLocationStatus;

  @NonNull
  public final CustomAutoCompleteTextView actLocationType;

  @NonNull
  public final CustomAutoCompleteTextView actMaterial;

  @NonNull
  public final ConstraintLayout clChildAddLocation;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilCurrentMaterial;

  @NonNull
  public final TextInputLayout tilLocationElevation;

  @NonNull
  public final TextInputLayout tilLocationHeading;

  @NonNull
  public final TextInputLayout tilLocationName;

  @NonNull
  public final TextInputLayout tilLocationRamp;

  @NonNull
  public final TextInputLayout tilLocationState;

  @NonNull
  public final TextInputLayout tilLocationStatus;

  @NonNull
  public final TextInputLayout tilLocationType;

  @NonNull
  public final TextView tvCurrentMaterial;

  @NonNull
  public final TextView tvLocationElevation;

  @NonNull
  public final TextView tvLocationHeading;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvLocationRamp;

  @NonNull
  public final TextView tvLocationState;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvLocationType;

  /**
   * Protected so the concrete binding's setModel can store into it; getModel returns it directly,
   * so it is null until that happens.
   */
  @Bindable
  protected AddLocationViewModel mModel;

  /**
   * The views arrive already located inside _root, and each one is stored under the matching
   * field. _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking
   * of observable values. Parameter order must match exactly what the concrete subclass passes,
   * because several parameters share a type and a swap would still compile.
   */
  protected AddLocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText actLocationName, CustomAutoCompleteTextView actLocationState,
      CustomAutoCompleteTextView actLocationStatus, CustomAutoCompleteTextView actLocationType,
      CustomAutoCompleteTextView actMaterial, ConstraintLayout clChildAddLocation,
      Guideline glEnd, Guideline glStart, ProgressBar progressBar,
      TextInputLayout tilCurrentMaterial, TextInputLayout tilLocationElevation,
      TextInputLayout tilLocationHeading, TextInputLayout tilLocationName,
      TextInputLayout tilLocationRamp, TextInputLayout tilLocationState,
      TextInputLayout tilLocationStatus, TextInputLayout tilLocationType,
      TextView tvCurrentMaterial, TextView tvLocationElevation, TextView tvLocationHeading,
      TextView tvLocationName, TextView tvLocationRamp, TextView tvLocationState,
      TextView tvLocationStatus, TextView tvLocationType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actLocationName = actLocationName;
    this.actLocationState = actLocationState;
    this.actLocationStatus = actLocationStatus;
    this.actLocationType = actLocationType;
    this.actMaterial = actMaterial;
    this.clChildAddLocation = clChildAddLocation;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.progressBar = progressBar;
    this.tilCurrentMaterial = tilCurrentMaterial;
    this.tilLocationElevation = tilLocationElevation;
    this.tilLocationHeading = tilLocationHeading;
    this.tilLocationName = tilLocationName;
    this.tilLocationRamp = tilLocationRamp;
    this.tilLocationState = tilLocationState;
    this.tilLocationStatus = tilLocationStatus;
    this.tilLocationType = tilLocationType;
    this.tvCurrentMaterial = tvCurrentMaterial;
    this.tvLocationElevation = tvLocationElevation;
    this.tvLocationHeading = tvLocationHeading;
    this.tvLocationName = tvLocationName;
    this.tvLocationRamp = tvLocationRamp;
    this.tvLocationState = tvLocationState;
    this.tvLocationStatus = tvLocationStatus;
    this.tvLocationType = tvLocationType;
  }

  /**
   * Abstract, so the concrete binding decides how the model reaches the views; a null model is
   * allowed by the annotation.
   */
  public abstract void setModel(@Nullable AddLocationViewModel model);

  @Nullable
  public AddLocationViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static AddLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the four-argument overload with the library's default binding
    // component. If attachToRoot is true, the inflated layout is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding in one step, so the view fields
    // are populated before this returns.
    return ViewDataBinding.<AddLocationFragmentBinding>inflateInternal(inflater, R.layout.add_location_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AddLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach set to false, no parent layout parameters are applied, and the
    // caller must add getRoot() to a container itself.
    return ViewDataBinding.<AddLocationFragmentBinding>inflateInternal(inflater, R.layout.add_location_fragment, null, false, component);
  }

  public static AddLocationFragmentBinding bind(@NonNull View view) {
    // Binds to a view tree that is already inflated, using the default component instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddLocationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of ViewDataBinding.bind to this type, which depends on the view
    // having been inflated from add_location_fragment.
    return (AddLocationFragmentBinding)bind(component, view, R.layout.add_location_fragment);
  }
}
