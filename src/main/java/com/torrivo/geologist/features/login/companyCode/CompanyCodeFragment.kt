/*
 * Lets the user enter a company code and, once it is accepted, syncs that company's data before
 * moving on to login. The Continue button asks the view model to validate the code. A value on
 * remoteCompany opens a sync progress dialog and starts replication through a view model shared at
 * navigation-graph scope. When that view model reports sync complete, configs and company details
 * are stored, session recording starts, and the login screen opens with the code. Alerts from the
 * view model are shown as one-button dialogs.
 */
package com.torrivo.geologist.features.login.companyCode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.torrivo.geologist.GeologistApplication
import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.AlertDialogOneButtonFragment
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.SyncProgressDialogFragment
import com.torrivo.geologist.common.alerts.SyncProgressViewModel
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.databinding.CompanyCodeFragmentBinding

class CompanyCodeFragment : BaseFragment<CompanyCodeViewModel, CompanyCodeFragmentBinding>(),
    SingleButtonAlertAction {

    override val viewModel: CompanyCodeViewModel by viewModels() {
        ViewModelFactory {
            CompanyCodeViewModel(requireActivity().application)
        }
    }

    /**
     * Scoped to the companyCode navigation graph rather than to this fragment, so the instance
     * outlives this fragment's view and can be reached by other destinations in that graph.
     */
    private val syncProgressViewModel by navGraphViewModels<SyncProgressViewModel>(R.id.companyCode) {
        ViewModelFactory {
            SyncProgressViewModel(requireActivity().application)
        }
    }

    override fun onCreateDataBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): CompanyCodeFragmentBinding =
            CompanyCodeFragmentBinding.inflate(inflater, container, false)

    override fun setupObservers(): CompanyCodeViewModel.() -> Unit = {

        remoteCompany.observe(viewLifecycleOwner, Observer {
            // Only a non-null message opens the dialog and starts replication; a null wrapper or a
            // null message is ignored.
            it?.message?.let { company ->
                SyncProgressDialogFragment().show(
                        childFragmentManager,
                        SyncProgressDialogFragment::class.java.simpleName
                )
                syncProgressViewModel.startReplication(company)
            }
        })

        alertMessage.observe(viewLifecycleOwner, Observer {
            it?.message?.let { alert ->
                singleButtonAlert(
                        alert.title,
                        alert.message,
                        alert.pButton
                ).show(
                        childFragmentManager,
                        AlertDialogOneButtonFragment::class.java.simpleName
                )
            }
        })

        syncProgressViewModel.isSyncComplete.observe(viewLifecycleOwner, Observer {
            // Only an explicit true navigates; false or null leaves the user on this screen.
            if (it?.message == true) {
                navigateToLogin()
            }
        })
    }

    private fun navigateToLogin() {
        // The block waits until the fragment is resumed, so navigation is not attempted while it
        // is paused. Configs and company details are saved before session recording starts and
        // before navigating.
        lifecycleScope.launchWhenResumed {
            viewModel.cacheConfigs()
            viewModel.saveRemoteCompanyDetails()
            GeologistApplication.application.startRecordingAppSession()
            requireActivity().runOnUiThread {
                findNavController().navigate(
                        CompanyCodeFragmentDirections.toLogin(
                                viewModel.companyCode.value!!
                        )
                )
            }
        }
    }

    override fun setupViews(): CompanyCodeFragmentBinding.() -> Unit = {
        btContinue.setOnClickListener {
            viewModel.validateCompanyCode()
        }
    }

    override fun onAlertOptionClicked() {
        super.onAlertOptionClicked()
    }
}
