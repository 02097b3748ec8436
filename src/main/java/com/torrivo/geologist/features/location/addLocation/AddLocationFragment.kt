/*
 * Runs the add-location screen. Three dropdowns (state, type and status) are built from the
 * location configuration, and a fourth is built from the material list. Each choice is written
 * into the view model's LiveData. A suggested location name is built from the ramp, elevation and
 * heading fields. setupViews loads the configuration and the materials in a coroutine and then
 * builds the dropdowns, while setupObservers turns view-model events into dialogs and navigation.
 * Leaving the screen with entered data first shows a discard dialog, and only that dialog's
 * positive button navigates up.
 */
package com.torrivo.geologist.features.location.addLocation

import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbMaterialDefinition
import com.torrivo.data.models.ConfigValue
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Function3
import com.torrivo.geologist.common.LiveDataUtils
import com.torrivo.geologist.common.OnKeyboardVisibilityListener
import com.torrivo.geologist.common.setActionBarBackgroundColor
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.setKeyboardListener
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.common.alerts.AlertDialogOneButtonFragment
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.TwoButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.alerts.twoButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.FragmentNavigation
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.CustomArrayAdapter
import com.torrivo.geologist.databinding.AddLocationFragmentBinding

class AddLocationFragment :
    BaseFragment<AddLocationViewModel, AddLocationFragmentBinding>(),
    SingleButtonAlertAction,
    TwoButtonAlertAction, FragmentNavigation, OnKeyboardVisibilityListener {

    companion object {
        /**
         * Fallback separator for the combined name, used when there is no location configuration
         * or it has no delimiter.
         */
        const val HYPHEN: String = "-"
        /**
         * Tag of the discard dialog, matched in onPositiveClick to tell it apart from other
         * two-button alerts.
         */
        private const val DISCARD_ALERT = "discard_alert"
    }

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AddLocationFragmentBinding {
        // Enables the options menu, which lets onPrepareOptionsMenu hide the toolbar actions.
        setHasOptionsMenu(true)
        return AddLocationFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The factory builds the view model with the application from the hosting activity.
     */
    override val viewModel: AddLocationViewModel by viewModels {
        ViewModelFactory {
            AddLocationViewModel(requireActivity().application)
        }
    }

    /**
     * This screen uses no search, add or delete action, so all three menu items are hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }

    /**
     * The combined name treats a missing part as an empty string. For example, ramp "R1", no
     * elevation, heading "N" and no delimiter give "R1--N".
     */
    override fun setupObservers(): (AddLocationViewModel) -> Unit = {
        LiveDataUtils.combineLatest(
            it.locationRamp,
            it.locationElevation,
            it.locationHeading,
            Function3 { ramp: String?, elevation: String?, heading: String? ->
                val separator = viewModel.locationConfig?.delimiter ?: HYPHEN
                "${ramp ?: ""}${separator}${elevation ?: ""}${separator}${heading ?: ""}"
            }
        ).observe(viewLifecycleOwner, Observer {
            it?.let {
                // The name is replaced only when the flag is exactly false. A true or null flag
                // leaves the current name alone.
                if (viewModel.isUserForcedLocationUpdate.value == false) viewModel.locationName.value =
                    it
            }
        })
        it.alertMsg.observe(viewLifecycleOwner, Observer { event ->
            event.message?.let {
                // Each alert message is shown as a one-button dialog tagged with the dialog
                // class's simple name.
                singleButtonAlert(it.title, it.message, it.pButton)
                    .show(
                        childFragmentManager,
                        AlertDialogOneButtonFragment::class.java.simpleName
                    )
            }
        })
        it.locationAdded.observe(viewLifecycleOwner, Observer { event ->
            if (event.message == true) {
                // Only a true message pops the screen. False or null leaves the user here.
                findNavController().navigateUp()
            }
        })
    }

    override fun setupViews(): (AddLocationFragmentBinding) -> Unit = {
        // back button on tool bar
        showBackButton()
        setActionBarTitle(getString(R.string.title_add_location))
        setActionBarBackgroundColor(R.color.steel_gray)
        lifecycleScope.launch {
            // A missing configuration ends the coroutine with an exception before any dropdown is
            // built. The location dropdowns are set up before the materials are fetched.
            val locationConfig =
                viewModel.getLocationConfiguration() ?: throw IllegalStateException(
                    "Location Configuration cannot be null at this stage"
                )
            setUpLocationDropDowns(it, locationConfig)
            // The material lookup is only awaited after the location dropdowns already have their
            // adapters.
            val materialList = viewModel.getAllMaterial() ?: throw IllegalStateException(
                "Material List cannot be empty"
            )
            setUpMaterialDropdown(it, materialList)
        }
        it.actLocationName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // When the name field loses focus, the view model is asked to re-check the name
                // through isLocationUpdated.
                viewModel.isLocationUpdated()
            }
        }
        setKeyboardListener(requireContext(), this)
    }

    override fun canNavigateBack(): Boolean {
        // With entered data, the discard dialog is shown and false blocks navigation. Leaving then
        // happens only through onPositiveClick.
        return if (viewModel.isDataEntered()) {
            twoButtonAlert(
                getString(R.string.groundHog),
                getString(R.string.msg_discard_alert),
                getString(R.string.bt_continue),
                getString(R.string.cancel)
            ).show(childFragmentManager, DISCARD_ALERT)
            return false
        } else {
            return true
        }
    }

    override fun onNegativeClick(tag: String?) {
        // no action on negative click
    }

    /**
     * A null tag or any tag other than DISCARD_ALERT is ignored.
     */
    override fun onPositiveClick(tag: String?) {
        tag?.let {
            if (it == DISCARD_ALERT) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // While the keyboard is shown, 300 pixels of bottom padding keep the lower fields
        // reachable. Hiding the keyboard resets the padding to zero.
        binding.clChildAddLocation.setPadding(0, 0, 0, if (isVisible) 300 else 0)
    }

    /**
     * A null list leaves its dropdown without an adapter. Each listener closes the popup, stores
     * the chosen value in the view model, marks the item selected in the adapter and reports the
     * change through onDataChange.
     */
    fun setUpLocationDropDowns(
        binding: AddLocationFragmentBinding,
        locationConfig: CbLocationConfiguration
    ) {
        val locationStateDropDown = binding.actLocationState
        locationConfig.locationStates?.let {
            val adapter = getAdapter(it)
            adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<ConfigValue> {
                override fun onItemSelected(dropdownText: String, selectedData: ConfigValue) {
                    locationStateDropDown.dismissDropDown()
                    viewModel.locationState.value = selectedData.value
                    adapter.setSelectedItem(selectedData)
                    viewModel.onDataChange()
                }
            })
            locationStateDropDown.setAdapter(adapter)
        }
        val locationTypeDropDown = binding.actLocationType
        locationConfig.locationTypes?.let {
            val adapter = getAdapter(it)
            adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<ConfigValue> {
                override fun onItemSelected(dropdownText: String, selectedData: ConfigValue) {
                    locationTypeDropDown.dismissDropDown()
                    viewModel.locationType.value = selectedData.value
                    adapter.setSelectedItem(selectedData)
                    viewModel.onDataChange()
                }
            })
            locationTypeDropDown.setAdapter(adapter)
        }
        val locationStatusDropDown = binding.actLocationStatus
        locationConfig.status?.let {
            val adapter = getAdapter(it)
            adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<ConfigValue> {
                override fun onItemSelected(dropdownText: String, selectedData: ConfigValue) {
                    locationStatusDropDown.dismissDropDown()
                    // Only the status dropdown writes the chosen title into its field by hand.
                    binding.actLocationStatus.setText(selectedData.title)
                    viewModel.locationStatus.value = selectedData.value
                    adapter.setSelectedItem(selectedData)
                    viewModel.onDataChange()
                }
            })
            locationStatusDropDown.setAdapter(adapter)
        }
    }

    fun setUpMaterialDropdown(
        binding: AddLocationFragmentBinding,
        materialList: List<CbMaterialDefinition>
    ) {
        // map materials to (name, material) pairs for the dropdown
        val materialDropdown = binding.actMaterial
        // The dropdown shows each material's name and hands back the material itself when an item
        // is picked.
        val adapter = CustomArrayAdapter(
            requireContext(),
            R.layout.item_dropdown,
            R.id.tvItemName,
            materialList.map { Pair(it.materialName!!, it) }
        )
        // The current material is preselected, and notifyChange refreshes the adapter so the mark
        // appears.
        adapter.setSelectedItem(viewModel.currentMaterial.value)
        adapter.notifyChange()
        // Unlike the configuration dropdowns, picking a material does not call onDataChange.
        adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<CbMaterialDefinition> {
            override fun onItemSelected(
                dropdownText: String,
                selectedData: CbMaterialDefinition
            ) {
                materialDropdown.dismissDropDown()
                viewModel.currentMaterial.value = selectedData
                adapter.setSelectedItem(selectedData)
            }
        })
        materialDropdown.setAdapter(adapter)
    }

    /**
     * Builds an adapter that shows each value's title and returns the whole ConfigValue on
     * selection.
     */
    private fun getAdapter(configValues: ArrayList<ConfigValue>): CustomArrayAdapter<ConfigValue> {
        return CustomArrayAdapter(
            this.requireContext(),
            R.layout.item_dropdown,
            R.id.tvItemName,
            configValues.map { Pair(it.title, it) }
        )
    }
}
