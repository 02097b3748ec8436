/*
 * The login screen connects LoginViewModel's LiveData to the layout. Alert events from the view
 * model are shown as one-button dialogs. Any home-navigation event opens the locations activity
 * and finishes the current one. The continue button and a triple tap on the logo are the only
 * inputs wired here. Both setup methods return receiver lambdas, one run against the view model
 * and one against the binding.
 */
package com.torrivo.geologist.features.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alerts.AlertDialogOneButtonFragment
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.onTap
import com.torrivo.geologist.databinding.LoginFragmentBinding

class LoginFragment : BaseFragment<LoginViewModel, LoginFragmentBinding>(), SingleButtonAlertAction {

    /**
     * Created lazily on first access through ViewModelFactory, which receives the application
     * rather than the activity.
     */
    override val viewModel: LoginViewModel by viewModels {
        ViewModelFactory {
            LoginViewModel(requireActivity().application)
        }
    }

    /**
     * Read lazily from the fragment's arguments via LoginFragmentArgs.fromBundle, so access throws
     * if companyCode is missing or null.
     */
    private val args: LoginFragmentArgs by navArgs()

    /**
     * The last argument is false because the fragment manager attaches the returned root view
     * itself.
     */
    override fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): LoginFragmentBinding =
            LoginFragmentBinding.inflate(inflater, container, false)

    override fun setupObservers(): LoginViewModel.() -> Unit {
        return {
            // Scoped to viewLifecycleOwner so dialogs stop once the view is destroyed; a null
            // message shows nothing.
            alertMessage.observe(viewLifecycleOwner, Observer<Event<AlertInfo>> { event ->
                event.message?.let { alertInfo ->
                    singleButtonAlert(
                            alertInfo.title,
                            alertInfo.message,
                            alertInfo.pButton)
                            .show(childFragmentManager, AlertDialogOneButtonFragment::class.java.simpleName)
                }
            })

            navigateToHome.observe(viewLifecycleOwner, Observer<Event<Boolean>> {
                // The Boolean payload is ignored, so emitting false still navigates.
                findNavController().navigate(R.id.toLocationsActivity)
                // Finishing the host activity keeps back navigation from returning to login.
                requireActivity().finish()
            })
        }
    }

    override fun setupViews(): LoginFragmentBinding.() -> Unit {
        return {
            btContinue.setOnClickListener { viewModel.validateUser() }
            // Three taps on the logo show the configurations alert
            ivGroundhogLogo.onTap(3) {
                // Shown on the activity's fragment manager, unlike the view-model alerts, which
                // use childFragmentManager.
                singleButtonAlert(
                        getString(R.string.alert),
                        viewModel.getConfigurationsAlertString(),
                        getString(R.string.okay))
                        .show(requireActivity().supportFragmentManager, AlertDialogOneButtonFragment::class.java.simpleName)
            }
        }
    }
}
