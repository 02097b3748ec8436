/*
 * Shows one location's logs as a list and lets the user add a log or open an existing one. The
 * location id comes from the navigation arguments. setupViews uses it to load the location name
 * for the title and to ask the view model for the logs and the latest task update. setupObservers
 * then feeds the logs into the adapter and turns alert events into a dialog. The add button, a tap
 * on a list row and the alert button all navigate away from this screen.
 */
package com.torrivo.geologist.features.location.locationDetails

import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.gone
import com.torrivo.geologist.common.setActionBarBackgroundColor
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.common.visible
import com.torrivo.geologist.databinding.LocationDetailsFragmentBinding
import kotlinx.coroutines.launch

class LocationDetailsFragment :
    BaseFragment<LocationDetailsViewModel, LocationDetailsFragmentBinding>(),
    SingleButtonAlertAction {

    override val viewModel by viewModels<LocationDetailsViewModel> {
        ViewModelFactory {
            LocationDetailsViewModel(
                requireActivity().application
            )
        }
    }
    /**
     * Created on first use; each row click hands that row's log to onLogSelected.
     */
    private val logsAdapter by lazy {
        LocationLogsAdapter { locationUpdates -> onLogSelected(locationUpdates) }
    }
    private val args by navArgs<LocationDetailsFragmentArgs>()

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocationDetailsFragmentBinding {
        // Registered before the binding is returned so the menu callbacks below run for this
        // fragment.
        setHasOptionsMenu(true)
        return LocationDetailsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val search = menu.findItem(R.id.actionSearch)
        // The search action is hidden here, and the add action's button is relabelled for logs and
        // wired to addLog.
        search.isVisible = false
        val item = menu.findItem(R.id.actionAdd)
        val btnAdd = item.actionView.findViewById<Button>(R.id.btnAdd)
        btnAdd.text = getString(R.string.btn_add_log)
        btnAdd.setOnClickListener { addLog() }
    }

    override fun setupViews() = { binding: LocationDetailsFragmentBinding ->
        try {
            showBackButton()
            setActionBarBackgroundColor(R.color.steel_gray)
            // The coroutine is tied to the fragment's lifecycle. The steps run in order, so logs
            // and the task update are requested only after the location lookup has finished. A
            // null document leaves the generic locations title.
            lifecycleScope.launch {
                val doc = viewModel.getLocationDocById(args.locationId)
                val title = doc?.locationName ?: getString(R.string.locations)
                setActionBarTitle(title)
                viewModel.getLocationLogs(args.locationId)
                viewModel.getLatestTaskUpdate(args.locationId)
            }
            // Set up outside the coroutine, so the list is ready before any data arrives.
            binding.rvLogs.adapter = logsAdapter
            binding.rvLogs.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        } catch (ex : Exception){
        ex.printStackTrace()
        }
    }

    override fun setupObservers() = { vm: LocationDetailsViewModel ->
        vm.locationLogs.observe(viewLifecycleOwner, {
            logsAdapter.submitList(it)
            // Show the empty-state label only when there are no logs
            if (it.isNullOrEmpty()) {
                view!!.findViewById<TextView>(R.id.tvNoLogs).visible()
            } else {
                view!!.findViewById<TextView>(R.id.tvNoLogs).gone()
            }
        })

        vm.alertMessage.observe(viewLifecycleOwner, { newEvent ->
            newEvent?.let {
                // Events without a message show nothing; each message opens a single-button dialog
                // tagged "Error".
                it.message?.let { msg ->
                    singleButtonAlert(msg.title, msg.message, msg.pButton).show(childFragmentManager, "Error")
                }
            }
        })

    }

    private fun addLog() {
        findNavController().navigate(
            LocationDetailsFragmentDirections
                .toAddLog(args.locationId)
        )
    }

    private fun onLogSelected(locationUpdates: CbLocationUpdates) {
        // The log must have a non-null _id; both the log id and the location id are passed on.
        findNavController().navigate(
            LocationDetailsFragmentDirections
                .toViewLog(
                    locationUpdates._id!!,
                    args.locationId
                )
        )
    }

    override fun onAlertOptionClicked() {
        // Pressing the alert's button leaves this screen, so any alert from the view model ends
        // the visit.
        findNavController().navigateUp()
    }
}
