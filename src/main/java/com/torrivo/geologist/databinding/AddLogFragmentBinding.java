/*
 * Holds typed references to every view in the add_log_fragment layout, plus the AddLogViewModel
 * bound to it, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. The constructor stores each view it is given in a final field, so the
 * references never change once the object is built. Because setModel is abstract, a concrete
 * subclass decides how a model is stored in mModel, which getModel then reads back. Overloads that
 * take no component pass DataBindingUtil's default component to the deprecated overloads, so both
 * paths end in the same inflate or bind call.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrivo.geologist.R;
import com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView;
import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker;
import com.torrivo.geologist.features.location.addLog.AddLogViewModel;

/**
 * Abstract, so callers obtain an instance only through the static inflate and bind methods. Those
 * methods return a concrete subtype that supplies setModel.
 */
public abstract class AddLogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomAutoCompleteTextView actMaterial;

  @NonNull
  public final MaterialButton btnAddBag;

  @NonNull
  public final ConstraintLayout clChildAddLogs;

  @NonNull
  public final TextInputEditText etLaserDistance;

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

  @Bindable
  protected AddLogViewModel mModel;

  /**
   * Forwards the binding component, root view and local field count to ViewDataBinding. Then it
   * copies each view argument into its field. Every field is final, so all of them must be
   * assigned here.
   */
  protected AddLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAutoCompleteTextView actMaterial, MaterialButton btnAddBag,
      ConstraintLayout clChildAddLogs, TextInputEditText etLaserDistance, Guideline glEnd,
      Guideline glStart, ImagePicker ivCaptureImage, ProgressBar progressBar, RecyclerView rvBags,
      TextInputLayout tilAzimuth, TextInputLayout tilCurrentMaterial, TextInputLayout tilDepth,
      TextInputLayout tilLaserReading, TextInputLayout tilLocationName,
      TextInputLayout tilMaterialGrade, TextInputLayout tilRake, TextView tvAzimuth,
      TextView tvCaptureImage, TextView tvCurrentMaterial, TextView tvDepth, TextView tvLaserReading,
      TextView tvLocationName, TextView tvMaterialGrade, TextView tvRake) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actMaterial = actMaterial;
    this.btnAddBag = btnAddBag;
    this.clChildAddLogs = clChildAddLogs;
    this.etLaserDistance = etLaserDistance;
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
    this.tvAzimuth = tvAzimuth;
    this.tvCaptureImage = tvCaptureImage;
    this.tvCurrentMaterial = tvCurrentMaterial;
    this.tvDepth = tvDepth;
    this.tvLaserReading = tvLaserReading;
    this.tvLocationName = tvLocationName;
    this.tvMaterialGrade = tvMaterialGrade;
    this.tvRake = tvRake;
  }

  /**
   * Accepts null, which clears the model the layout expressions read from.
   */
  public abstract void setModel(@Nullable AddLogViewModel model);

  @Nullable
  public AddLogViewModel getModel() {
    // Returns null until setModel has stored a model.
    return mModel;
  }

  @NonNull
  public static AddLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers do not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as a child.
    return ViewDataBinding.<AddLogFragmentBinding>inflateInternal(inflater, R.layout.add_log_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AddLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<AddLogFragmentBinding>inflateInternal(inflater, R.layout.add_log_fragment, null, false, component);
  }

  public static AddLogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddLogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the three-argument bind returns a general binding type, not this
    // class.
    return (AddLogFragmentBinding)bind(component, view, R.layout.add_log_fragment);
  }
}
