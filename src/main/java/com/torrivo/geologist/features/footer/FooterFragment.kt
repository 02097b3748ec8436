/*
 * Shows the footer and, through onTap on ivPoweredBy, opens a single-button alert whose message
 * comes from FooterViewModel; no view-model state is observed.
 */
package com.torrivo.geologist.features.footer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.AlertDialogOneButtonFragment
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.onTap
import com.torrivo.geologist.databinding.FooterFragmentBinding

class FooterFragment : BaseFragment<FooterViewModel, FooterFragmentBinding>(), SingleButtonAlertAction {

    override val viewModel: FooterViewModel by viewModels {
        // Builds the view model through ViewModelFactory with the activity's application, and
        // viewModels scopes it to this fragment.
        ViewModelFactory { FooterViewModel(requireActivity().application) }
    }

    override fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): FooterFragmentBinding {
        // Passes false so the inflated view is not attached to the container here.
        return FooterFragmentBinding.inflate(inflater, container, false)
    }

    override fun setupViews(): FooterFragmentBinding.() -> Unit = {

        ivPoweredBy?.onTap(3) {

            // Showing the alert on childFragmentManager, tagged with the dialog class name, ties
            // it to this fragment's lifecycle.
            singleButtonAlert(
                getString(R.string.alert),
                viewModel.getConfigurationsAlertString(),
                getString(R.string.okay)
            ).show(childFragmentManager, AlertDialogOneButtonFragment::class.java.simpleName)


        }
    }

    override fun setupObservers(): FooterViewModel.() -> Unit = {
    }
}
