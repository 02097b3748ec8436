/*
 * Base type for the selected-filter item layout, holding two bindable values, a name string and a
 * selected flag, with static factories that inflate or bind item_selected_filter. A subclass
 * implements both setters, and the getters return the stored values, which are null until set.
 * Unlike the row bindings it exposes no view fields.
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

import com.torrivo.geologist.R;

public abstract class ItemSelectedFilterBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  /**
   * A boxed Boolean, so null means no value was given, which is distinct from false.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * No view fields are passed up; any views are held by the subclass.
   */
  protected ItemSelectedFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemSelectedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedFilterBinding>inflateInternal(inflater, R.layout.item_selected_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemSelectedFilterBinding>inflateInternal(inflater, R.layout.item_selected_filter, null, false, component);
  }

  public static ItemSelectedFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library finds for item_selected_filter is of this type.
    return (ItemSelectedFilterBinding)bind(component, view, R.layout.item_selected_filter);
  }
}
