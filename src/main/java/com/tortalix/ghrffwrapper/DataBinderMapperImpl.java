/*
 * Finds a layout's binding class in two steps: INTERNAL_LAYOUT_ID_LOOKUP turns the resource id
 * into a local constant, then the root view's tag is checked against the one tag that layout is
 * known by before the binding is built. getLayoutId does the reverse lookup from tag to resource
 * id, and convertBrIdToString names BR ids. collectDependencies adds the base adapters' mapper so
 * that its layouts are asked too.
 */
package com.tortalix.ghrffwrapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.ghrffwrapper.databinding.FragmentEquipmentsDetailsBindingImpl;
import com.tortalix.ghrffwrapper.databinding.FragmentLocationDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this library's layouts to their binding classes: the map's two details panes. A layout id
 * or tag of another module gives null or 0, and the merged mapper asks the next.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTEQUIPMENTSDETAILS = 1;

  private static final int LAYOUT_FRAGMENTLOCATIONDETAILS = 2;

  /**
   * A SparseIntArray gives 0 for an unknown key, so the local constants start at 1 and 0 means the
   * layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equipments_details, LAYOUT_FRAGMENTEQUIPMENTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_details, LAYOUT_FRAGMENTLOCATIONDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For any layout id not in the lookup the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag tells which form of the layout was inflated, so a root with no tag cannot be
        // matched.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTEQUIPMENTSDETAILS: {
          // Only the _0 tag is accepted; any other tag throws instead of returning null.
          if ("layout/fragment_equipments_details_0".equals(tag)) {
            return new FragmentEquipmentsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equipments_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONDETAILS: {
          if ("layout/fragment_location_details_0".equals(tag)) {
            return new FragmentLocationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_details is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this mapper is bound from several root views, so this form always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the value that stands for no layout here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id that is not one of the seven listed.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys must equal the BR constants of the same names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.vm, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_equipments_details_0", R.layout.fragment_equipments_details);
      sKeys.put("layout/fragment_location_details_0", R.layout.fragment_location_details);
    }
  }
}
