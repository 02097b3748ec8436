/*
 * Shows the settings screen, whose buttons navigate to the profile and file list destinations or
 * open a logout confirmation dialog. The fragment itself implements TwoButtonAlertAction, and
 * onPositiveClick acts only when the dialog's tag is LOGOUT_ALERT, so other tags reaching this
 * fragment are ignored. It also hides the search, add and delete menu items while it is shown.
 */
package com.torrivo.geologist.features.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.TwoButtonAlertAction
import com.torrivo.geologist.common.alerts.twoButtonAlert
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.features.login.LoginActivity

class SettingsFragment : Fragment(), TwoButtonAlertAction {

    /**
     * Lazy because requireContext throws until the fragment is attached; the repo is built on
     * first use.
     */
    private val prefsRepo by lazy { PrefsRepo(requireContext()) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onPrepareOptionsMenu would not be called for this fragment and the three
        // menu items would stay visible.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton()
        setActionBarTitle("")
        requireView().findViewById<MaterialButton>(R.id.btnProfile).setOnClickListener {
            findNavController().navigate(R.id.toProfile)
        }
        requireView().findViewById<MaterialButton>(R.id.btnFile).setOnClickListener {
            findNavController().navigate(R.id.toFileList)
        }
        requireView().findViewById<MaterialButton>(R.id.btnLogout).setOnClickListener {
            twoButtonAlert(
                getString(R.string.groundHog),
                getString(R.string.logout_msg),
                getString(R.string.okay),
                getString(R.string.btn_No)
            ).show(childFragmentManager, LOGOUT_ALERT)
        }
    }

    override fun onPositiveClick(tag: String?) {
        if (tag == LOGOUT_ALERT) {
            prefsRepo.clearLoggedInUser()
            val intent = Intent(requireContext(), LoginActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the existing activities in the task, so
            // Back from the login screen does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onNegativeClick(tag: String?) {
        // Only delegates to the interface's default; cancelling the logout dialog does nothing
        // extra here.
        super.onNegativeClick(tag)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }

    companion object {
        private const val LOGOUT_ALERT = "logoutAlert"
    }
}
