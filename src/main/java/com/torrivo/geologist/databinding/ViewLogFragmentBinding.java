/*
 * Abstract data-binding base for the view_log_fragment layout that exposes each view with an id as
 * a public final field and holds the bound ViewLogViewModel. The static inflate and bind factories
 * all pass R.layout.view_log_fragment to the data binding library, which builds the concrete
 * binding. A caller inflates or binds first, then hands over a model through setModel so the
 * subclass can push the model's values into these views.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrivo.geologist.R;
import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker;
import com.torrivo.geologist.features.location.viewLog.ViewLogViewModel;

public abstract class ViewLogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText actMaterial;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImagePicker ivCaptureImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBags;

  @NonNull
  public final TextInputLayout tilAzimuth;

  @NonNull
  public final TextInputLayout tilCurrentMaterial;

  @NonNull
  public final TextInputLayout tilDepth;

  @NonNull
  public final TextInputLayout tilLaserReading;

  @NonNull
  public final TextInputLayout tilLocationName;

  @NonNull
  public final TextInputLayout tilMaterialGrade;

  @NonNull
  public final TextInputLayout tilRake;

  @NonNull
  public final TextInputLayout tilUpdatedBy;

  @NonNull
  public final TextInputLayout tilUpdatedOn;

  @NonNull
  public final TextView tvAzimuth;

  @NonNull
  public final TextView tvCaptureImage;

  @NonNull
  public final TextView tvCurrentMaterial;

  @NonNull
  public final TextView tvDepth;

  @NonNull
  public final TextView tvLaserReading;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvMaterialGrade;

  @NonNull
  public final TextView tvRake;

  @NonNull
  public final TextView tvSampleIdentifiers;

  @NonNull
  public final TextView tvUpdatedBy;

  @NonNull
  public final TextView tvUpdatedOn;

  /**
   * Read by getModel and written by the subclass's setModel; stays null until a model is set, and
   * getModel returns it as is.
   */
  @Bindable
  protected ViewLogViewModel mModel;

  /**
   * The views must arrive in the order the subclass reads them out of its bindings array; each is
   * stored unchanged, and _localFieldCount tells ViewDataBinding how many observable sources the
   * subclass tracks.
   */
  protected ViewLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText actMaterial, Guideline glEnd, Guideline glStart,
      ImagePicker ivCaptureImage, ProgressBar progressBar, RecyclerView rvBags,
      TextInputLayout tilAzimuth, TextInputLayout tilCurrentMaterial, TextInputLayout tilDepth,
      TextInputLayout tilLaserReading, TextInputLayout tilLocationName,
      TextInputLayout tilMaterialGrade, TextInputLayout tilRake, TextInputLayout tilUpdatedBy,
      TextInputLayout tilUpdatedOn, TextView tvAzimuth, TextView tvCaptureImage,
      TextView tvCurrentMaterial, TextView tvDepth, TextView tvLaserReading,
      TextView tvLocationName, TextView tvMaterialGrade, TextView tvRake,
      TextView tvSampleIdentifiers, TextView tvUpdatedBy, TextView tvUpdatedOn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actMaterial = actMaterial;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivCaptureImage = ivCaptureImage;
    this.progressBar = progressBar;
    this.rvBags = rvBags;
    this.tilAzimuth = tilAzimuth;
    this.tilCurrentMaterial = tilCurrentMaterial;
    this.tilDepth = tilDepth;
    this.tilLaserReading = tilLaserReading;
    this.tilLocationName = tilLocationName;
    this.tilMaterialGrade = tilMaterialGrade;
    this.tilRake = tilRake;
    this.tilUpdatedBy = tilUpdatedBy;
    this.tilUpdatedOn = tilUpdatedOn;
    this.tvAzimuth = tvAzimuth;
    this.tvCaptureImage = tvCaptureImage;
    this.tvCurrentMaterial = tvCurrentMaterial;
    this.tvDepth = tvDepth;
    this.tvLaserReading = tvLaserReading;
    this.tvLocationName = tvLocationName;
    this.tvMaterialGrade = tvMaterialGrade;
    this.tvRake = tvRake;
    this.tvSampleIdentifiers = tvSampleIdentifiers;
    this.tvUpdatedBy = tvUpdatedBy;
    this.tvUpdatedOn = tvUpdatedOn;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind rather than
   * updating the views at once.
   */
  public abstract void setModel(@Nullable ViewLogViewModel model);

  @Nullable
  public ViewLogViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as in LayoutInflater, so a
   * non-null root with attachToRoot false still supplies layout params.
   */
  @NonNull
  public static ViewLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicit binding component in place of the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ViewLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLogFragmentBinding>inflateInternal(inflater, R.layout.view_log_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ViewLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false are passed so the new view is not attached to any parent.
    return ViewDataBinding.<ViewLogFragmentBinding>inflateInternal(inflater, R.layout.view_log_fragment, null, false, component);
  }

  /**
   * For a view already inflated from view_log_fragment; the default component is used.
   */
  public static ViewLogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by the layout id, and the result is cast to this type.
    return (ViewLogFragmentBinding)bind(component, view, R.layout.view_log_fragment);
  }
}
