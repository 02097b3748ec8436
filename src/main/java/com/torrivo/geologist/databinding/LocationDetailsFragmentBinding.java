/*
 * Base type for the location details screen, exposing that layout's views as final fields along
 * with a bindable LocationDetailsViewModel, plus static factories that inflate or bind
 * location_details_fragment. The views include two ConstraintLayouts, two Guidelines, a TableRow
 * header, a RecyclerView and many TextViews, which the names split into label fields and value
 * fields. A subclass implements setModel. The view fields are assigned once in the constructor and
 * never change after that.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.location.locationDetails.LocationDetailsViewModel;

public abstract class LocationDetailsFragmentBinding extends ViewDataBinding {
  /**
   * One of two ConstraintLayouts in this layout, the other being locationDetailLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * glEnd and glStart are Guidelines, which take no space on screen and act only as anchors for
   * constraints.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  /**
   * A TableRow, the same view type the log row items use as their root.
   */
  @NonNull
  public final TableRow header;

  @NonNull
  public final ConstraintLayout locationDetailLayout;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final TextView tvLabelElevation;

  @NonNull
  public final TextView tvLabelHeading;

  @NonNull
  public final TextView tvLabelLastActivity;

  @NonNull
  public final TextView tvLabelLastAzimuth;

  @NonNull
  public final TextView tvLabelLastDip;

  @NonNull
  public final TextView tvLabelLastLaser;

  @NonNull
  public final TextView tvLabelLastState;

  @NonNull
  public final TextView tvLabelLastUpdatedAt;

  @NonNull
  public final TextView tvLabelLocationName;

  @NonNull
  public final TextView tvLabelMaterialInfo;

  @NonNull
  public final TextView tvLabelRamp;

  @NonNull
  public final TextView tvLabelStatus;

  @NonNull
  public final TextView tvLastActivity;

  @NonNull
  public final TextView tvLastAzimuth;

  @NonNull
  public final TextView tvLastDip;

  @NonNull
  public final TextView tvLastLaser;

  @NonNull
  public final TextView tvLastState;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvLocationElevation;

  @NonNull
  public final TextView tvLocationHeading;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvLocationRamp;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvLogHistory;

  @NonNull
  public final TextView tvMaterialInfo;

  @NonNull
  public final TextView tvNoLogs;

  /**
   * Null until setModel runs; getModel returns it exactly as stored.
   */
  @Bindable
  protected LocationDetailsViewModel mModel;

  /**
   * Every view arrives already cast by the subclass, and this long positional list must match that
   * call argument for argument; most parameters share the TextView type, so a swapped pair would
   * still compile.
   */
  protected LocationDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout frameLayout, Guideline glEnd, Guideline glStart,
      TableRow header, ConstraintLayout locationDetailLayout, RecyclerView rvLogs,
      TextView tvLabelElevation, TextView tvLabelHeading, TextView tvLabelLastActivity,
      TextView tvLabelLastAzimuth, TextView tvLabelLastDip, TextView tvLabelLastLaser,
      TextView tvLabelLastState, TextView tvLabelLastUpdatedAt, TextView tvLabelLocationName,
      TextView tvLabelMaterialInfo, TextView tvLabelRamp, TextView tvLabelStatus,
      TextView tvLastActivity, TextView tvLastAzimuth, TextView tvLastDip, TextView tvLastLaser,
      TextView tvLastState, TextView tvLastUpdated, TextView tvLocationElevation,
      TextView tvLocationHeading, TextView tvLocationName, TextView tvLocationRamp,
      TextView tvLocationStatus, TextView tvLogHistory, TextView tvMaterialInfo,
      TextView tvNoLogs) {
    // Java requires the super call first; each final field is then assigned from the parameter of
    // the same name, exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.header = header;
    this.locationDetailLayout = locationDetailLayout;
    this.rvLogs = rvLogs;
    this.tvLabelElevation = tvLabelElevation;
    this.tvLabelHeading = tvLabelHeading;
    this.tvLabelLastActivity = tvLabelLastActivity;
    this.tvLabelLastAzimuth = tvLabelLastAzimuth;
    this.tvLabelLastDip = tvLabelLastDip;
    this.tvLabelLastLaser = tvLabelLastLaser;
    this.tvLabelLastState = tvLabelLastState;
    this.tvLabelLastUpdatedAt = tvLabelLastUpdatedAt;
    this.tvLabelLocationName = tvLabelLocationName;
    this.tvLabelMaterialInfo = tvLabelMaterialInfo;
    this.tvLabelRamp = tvLabelRamp;
    this.tvLabelStatus = tvLabelStatus;
    this.tvLastActivity = tvLastActivity;
    this.tvLastAzimuth = tvLastAzimuth;
    this.tvLastDip = tvLastDip;
    this.tvLastLaser = tvLastLaser;
    this.tvLastState = tvLastState;
    this.tvLastUpdated = tvLastUpdated;
    this.tvLocationElevation = tvLocationElevation;
    this.tvLocationHeading = tvLocationHeading;
    this.tvLocationName = tvLocationName;
    this.tvLocationRamp = tvLocationRamp;
    this.tvLocationStatus = tvLocationStatus;
    this.tvLogHistory = tvLogHistory;
    this.tvMaterialInfo = tvMaterialInfo;
    this.tvNoLogs = tvNoLogs;
  }

  /**
   * Implemented by the subclass; mModel is protected so the subclass can store the value that
   * getModel returns.
   */
  public abstract void setModel(@Nullable LocationDetailsViewModel model);

  @Nullable
  public LocationDetailsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static LocationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only takes layout parameters
    // from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationDetailsFragmentBinding>inflateInternal(inflater, R.layout.location_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LocationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and the default component, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationDetailsFragmentBinding>inflateInternal(inflater, R.layout.location_details_fragment, null, false, component);
  }

  public static LocationDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library finds for location_details_fragment is of this
    // type, so view should be that layout's root.
    return (LocationDetailsFragmentBinding)bind(component, view, R.layout.location_details_fragment);
  }
}
