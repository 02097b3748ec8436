/*
 * Base type for a location list row, exposing its five text views and a bindable LocationData
 * model, with static factories that inflate or bind the item_location_row layout. The subclass
 * implements setModel and does the rebinding, and the factories return whichever instance the data
 * binding library creates for that layout. Overloads without a component fall back to
 * DataBindingUtil's default component.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.R;
import com.torrivo.geologist.features.location.locationList.LocationData;

public abstract class ItemLocationRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLastActivity;

  @NonNull
  public final TextView tvLastLaser;

  @NonNull
  public final TextView tvLastMaterial;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvLocationName;

  /**
   * Stored by the subclass's setModel and read back by getModel and during rebinds; it may be
   * null.
   */
  @Bindable
  protected LocationData mModel;

  /**
   * The views arrive already found and cast by the subclass; this constructor only stores them.
   */
  protected ItemLocationRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLastActivity, TextView tvLastLaser, TextView tvLastMaterial,
      TextView tvLastUpdated, TextView tvLocationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLastActivity = tvLastActivity;
    this.tvLastLaser = tvLastLaser;
    this.tvLastMaterial = tvLastMaterial;
    this.tvLastUpdated = tvLastUpdated;
    this.tvLocationName = tvLocationName;
  }

  public abstract void setModel(@Nullable LocationData model);

  @Nullable
  public LocationData getModel() {
    return mModel;
  }

  @NonNull
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLocationRowBinding>inflateInternal(inflater, R.layout.item_location_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemLocationRowBinding>inflateInternal(inflater, R.layout.item_location_row, null, false, component);
  }

  public static ItemLocationRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLocationRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library finds for item_location_row is of this type, so
    // view should be that layout's root.
    return (ItemLocationRowBinding)bind(component, view, R.layout.item_location_row);
  }
}
