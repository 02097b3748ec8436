/*
 * Turns inflated layout views into their generated binding objects for seventeen layouts, and
 * translates between layout tags, layout resource ids and property names. getDataBinder first maps
 * the layout resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root view's tag against the one expected string for that layout before building the binding.
 * getLayoutId goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup,
 * and convertBrIdToString resolves property ids through InnerBrLookup. All three tables are static
 * and filled once in static initializers, so they must stay in step with each other and with BR.
 */
package com.torrivo.geologist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.geologist.databinding.AddLocationFragmentBindingImpl;
import com.torrivo.geologist.databinding.AddLogFragmentBindingImpl;
import com.torrivo.geologist.databinding.CompanyCodeFragmentBindingImpl;
import com.torrivo.geologist.databinding.FooterFragmentBindingImpl;
import com.torrivo.geologist.databinding.FragmentFileListBindingImpl;
import com.torrivo.geologist.databinding.FragmentFilePreviewBindingImpl;
import com.torrivo.geologist.databinding.HeaderFragmentBindingImpl;
import com.torrivo.geologist.databinding.ItemFilesBindingImpl;
import com.torrivo.geologist.databinding.ItemFilterBindingImpl;
import com.torrivo.geologist.databinding.ItemLocationLogRowBindingImpl;
import com.torrivo.geologist.databinding.ItemLocationRowBindingImpl;
import com.torrivo.geologist.databinding.ItemSelectedFilterBindingImpl;
import com.torrivo.geologist.databinding.LocationDetailsFragmentBindingImpl;
import com.torrivo.geologist.databinding.LocationListFragmentBindingImpl;
import com.torrivo.geologist.databinding.LoginFragmentBindingImpl;
import com.torrivo.geologist.databinding.ProfileFragmentBindingImpl;
import com.torrivo.geologist.databinding.ViewLogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookup runs through fixed tables, so adding a layout means adding a constant, an entry in both
 * layout tables and a switch case in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout id is unknown here.
   */
  private static final int LAYOUT_ADDLOCATIONFRAGMENT = 1;

  private static final int LAYOUT_ADDLOGFRAGMENT = 2;

  private static final int LAYOUT_COMPANYCODEFRAGMENT = 3;

  private static final int LAYOUT_FOOTERFRAGMENT = 4;

  private static final int LAYOUT_FRAGMENTFILELIST = 5;

  private static final int LAYOUT_FRAGMENTFILEPREVIEW = 6;

  private static final int LAYOUT_HEADERFRAGMENT = 7;

  private static final int LAYOUT_ITEMFILES = 8;

  private static final int LAYOUT_ITEMFILTER = 9;

  private static final int LAYOUT_ITEMLOCATIONLOGROW = 10;

  private static final int LAYOUT_ITEMLOCATIONROW = 11;

  private static final int LAYOUT_ITEMSELECTEDFILTER = 12;

  private static final int LAYOUT_LOCATIONDETAILSFRAGMENT = 13;

  private static final int LAYOUT_LOCATIONLISTFRAGMENT = 14;

  private static final int LAYOUT_LOGINFRAGMENT = 15;

  private static final int LAYOUT_PROFILEFRAGMENT = 16;

  /**
   * Seventeen is the highest number, matching the initial capacity of both layout tables.
   */
  private static final int LAYOUT_VIEWLOGFRAGMENT = 17;

  /**
   * Keys are layout resource ids from R.layout; values are the LAYOUT_ constants that the switch
   * in getDataBinder dispatches on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Filled once when the class loads, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_location_fragment, LAYOUT_ADDLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_log_fragment, LAYOUT_ADDLOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_code_fragment, LAYOUT_COMPANYCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_fragment, LAYOUT_FOOTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_list, LAYOUT_FRAGMENTFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_preview, LAYOUT_FRAGMENTFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_fragment, LAYOUT_HEADERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_files, LAYOUT_ITEMFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter, LAYOUT_ITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_log_row, LAYOUT_ITEMLOCATIONLOGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_row, LAYOUT_ITEMLOCATIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_filter, LAYOUT_ITEMSELECTEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_details_fragment, LAYOUT_LOCATIONDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_list_fragment, LAYOUT_LOCATIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_log_fragment, LAYOUT_VIEWLOGFRAGMENT);
  }

  /**
   * Returns null for layout ids not in the table; for known ids it requires a tag and an exact tag
   * match, and otherwise throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids give 0 and skip the block below; for example R.layout.login_fragment gives 15
    // and reaches the LAYOUT_LOGINFRAGMENT case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the view passed in, and a missing tag on a known layout is an error
      // rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single _0 tag for its own layout; any other tag, including
      // another layout's tag, throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDLOCATIONFRAGMENT: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match instead of causing a cast error.
          if ("layout/add_location_fragment_0".equals(tag)) {
            return new AddLocationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_location_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDLOGFRAGMENT: {
          if ("layout/add_log_fragment_0".equals(tag)) {
            return new AddLogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_log_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPANYCODEFRAGMENT: {
          if ("layout/company_code_fragment_0".equals(tag)) {
            return new CompanyCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for company_code_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERFRAGMENT: {
          if ("layout/footer_fragment_0".equals(tag)) {
            return new FooterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILELIST: {
          if ("layout/fragment_file_list_0".equals(tag)) {
            return new FragmentFileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEPREVIEW: {
          if ("layout/fragment_file_preview_0".equals(tag)) {
            return new FragmentFilePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERFRAGMENT: {
          if ("layout/header_fragment_0".equals(tag)) {
            return new HeaderFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILES: {
          if ("layout/item_files_0".equals(tag)) {
            return new ItemFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTER: {
          if ("layout/item_filter_0".equals(tag)) {
            return new ItemFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATIONLOGROW: {
          if ("layout/item_location_log_row_0".equals(tag)) {
            return new ItemLocationLogRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_log_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATIONROW: {
          if ("layout/item_location_row_0".equals(tag)) {
            return new ItemLocationRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEDFILTER: {
          if ("layout/item_selected_filter_0".equals(tag)) {
            return new ItemSelectedFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selected_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONDETAILSFRAGMENT: {
          if ("layout/location_details_fragment_0".equals(tag)) {
            return new LocationDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONLISTFRAGMENT: {
          if ("layout/location_list_fragment_0".equals(tag)) {
            return new LocationListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        // Any local number without a matching case would fall out of the switch to the null return
        // below.
        case  LAYOUT_VIEWLOGFRAGMENT: {
          if ("layout/view_log_fragment_0".equals(tag)) {
            return new ViewLogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_log_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every known id either returns a binding or
    // throws.
    return null;
  }

  /**
   * Reads the first view's tag only to check that it exists; whether the layout id is known or
   * not, this overload returns null unless it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before any lookup, so views[0] is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; later elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, even for known layouts.
    return null;
  }

  /**
   * Maps a tag such as "layout/login_fragment_0" to R.layout.login_fragment; a null or unmatched
   * tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw NullPointerException, hence the explicit null check
    // before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id; for example 5 gives "viewModel", and ids outside 0 to 6
   * give null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding new mapper instances on each call: one from the androidx base
   * adapters library and one from the ghrffwrapper package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortalix.ghrffwrapper.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, it is initialized only on first use of sKeys, at the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Ids and names mirror the BR constants one for one; a new BR field needs a matching entry
      // here or its id converts to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "model");
      sKeys.put(3, "name");
      sKeys.put(4, "selected");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "vm");
    }
  }

  /**
   * Maps tag strings to layout resource ids, the reverse direction of INTERNAL_LAYOUT_ID_LOOKUP,
   * and is read only by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key is the same tag string that getDataBinder compares against, so both places must
      // change together.
      sKeys.put("layout/add_location_fragment_0", R.layout.add_location_fragment);
      sKeys.put("layout/add_log_fragment_0", R.layout.add_log_fragment);
      sKeys.put("layout/company_code_fragment_0", R.layout.company_code_fragment);
      sKeys.put("layout/footer_fragment_0", R.layout.footer_fragment);
      sKeys.put("layout/fragment_file_list_0", R.layout.fragment_file_list);
      sKeys.put("layout/fragment_file_preview_0", R.layout.fragment_file_preview);
      sKeys.put("layout/header_fragment_0", R.layout.header_fragment);
      sKeys.put("layout/item_files_0", R.layout.item_files);
      sKeys.put("layout/item_filter_0", R.layout.item_filter);
      sKeys.put("layout/item_location_log_row_0", R.layout.item_location_log_row);
      sKeys.put("layout/item_location_row_0", R.layout.item_location_row);
      sKeys.put("layout/item_selected_filter_0", R.layout.item_selected_filter);
      sKeys.put("layout/location_details_fragment_0", R.layout.location_details_fragment);
      sKeys.put("layout/location_list_fragment_0", R.layout.location_list_fragment);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/view_log_fragment_0", R.layout.view_log_fragment);
    }
  }
}
