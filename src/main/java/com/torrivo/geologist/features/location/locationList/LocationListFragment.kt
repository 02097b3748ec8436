/*
 * Shows the locations in a RecyclerView and lets the user search them, add one or open one. The
 * view model's locationDataList LiveData fills the adapter and switches the empty-result text on
 * or off. Search text goes back to the view model through getLocationList, so the filtering is
 * done there and not in the adapter. The options menu shows search and add and hides delete.
 * Picking a location or pressing the add button leaves this screen through the navigation
 * controller.
 */
package com.torrivo.geologist.features.location.locationList

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.torrivo.geologist.R
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.hideBackButton
import com.torrivo.geologist.common.setActionBarBackgroundColor
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.databinding.LocationListFragmentBinding

class LocationListFragment : BaseFragment<LocationListViewModel, LocationListFragmentBinding>() {
    /**
     * Created on first access, and item taps call onLocationSelected with the tapped LocationData.
     */
    private val adapter by lazy { LocationListAdapter(this::onLocationSelected) }

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocationListFragmentBinding {
        // Called before inflation so that this fragment's menu callbacks, including
        // onPrepareOptionsMenu, are invoked.
        setHasOptionsMenu(true)
        return LocationListFragmentBinding.inflate(inflater,container,false)
    }

    /**
     * Built through ViewModelFactory so the view model gets the application of the hosting
     * activity.
     */
    override val viewModel: LocationListViewModel by viewModels {
        ViewModelFactory { LocationListViewModel(requireActivity().application) }
    }

    /**
     * The returned block runs with the view model as receiver. It first loads the unfiltered list,
     * and then each emission replaces the adapter contents. The observer is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    override fun setupObservers(): LocationListViewModel.() -> Unit {
        return {
            getLocationList()
            this.locationDataList.observe(viewLifecycleOwner, Observer { list ->
                adapter.submitList(list)
                // Show the "no result" text only when the list is empty
                view!!.findViewById<TextView>(R.id.tvNoResult)?.visibility =
                    if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            })
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).apply {
            isVisible = true
        }
        menu.findItem(R.id.actionAdd).apply {
            isVisible = true
        }
        menu.findItem(R.id.actionDelete).apply {
            isVisible = false
        }
        setupSearch(menu.findItem(R.id.actionSearch))
        // The add item uses a custom action view, so its Button gets its own click listener rather
        // than going through onOptionsItemSelected.
        menu.findItem(R.id.actionAdd).actionView.findViewById<Button>(R.id.btnAdd)
            .setOnClickListener {
                addLocation()
            }
    }

    private fun addLocation() {
        findNavController().navigate(R.id.toAddLocation)
    }

    private fun setupSearch(searchOption: MenuItem?) {
        searchOption?.actionView?.findViewById<SearchView>(R.id.searchView)?.apply {
            // Restores the query held in the view model without submitting it, so a recreated menu
            // shows the current filter.
            setQuery(viewModel.searchText.value, false)
            val etSearch = findViewById<TextView>(R.id.search_src_text)
            // Limits typed search input to 50 characters.
            etSearch.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false

                // Each text change reloads the list filtered by the new text, and returning false
                // leaves the SearchView's default handling in place.
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.getLocationList(newText)
                    return false
                }
            })
            // The close button reloads the unfiltered list and empties the field.
            findViewById<View>(R.id.search_close_btn).setOnClickListener {
                viewModel.getLocationList()
                this.setQuery("", false)
            }
        }
    }

    /**
     * Only the location id is passed to the details screen, as its locationId argument.
     */
    fun onLocationSelected(locationData: LocationData) {
        findNavController().navigate(
            LocationListFragmentDirections.toLocationDetails(locationData.id)
        )
    }

    override fun setupViews(): LocationListFragmentBinding.() -> Unit {
       return {
           try {
               this@LocationListFragment.hideBackButton()
               this@LocationListFragment.setActionBarTitle(getString(R.string.locations))
               this@LocationListFragment.setActionBarBackgroundColor(R.color.ship_gray)
               rvLocationList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
               rvLocationList.adapter = adapter
               // With no item animator, list updates appear without change animations.
               rvLocationList.itemAnimator = null
           }catch (e: Exception){
               e.printStackTrace()
           }
       }
    }
}
