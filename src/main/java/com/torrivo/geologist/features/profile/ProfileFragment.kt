/*
 * Shows the user's profile picture and lets the user replace or delete it. setupObservers
 * registers the picture and message observers first and only then asks the view model to fetch the
 * picture, so the fetched result is observed. The edit icon opens the image picker, which uploads
 * the chosen image and hands the result to the view model. The delete menu action opens a yes/no
 * alert tagged DELETE_IMAGE_ALERT, and only a positive click with that tag calls
 * deleteProfileImage.
 */
package com.torrivo.geologist.features.profile

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.TwoButtonAlertAction
import com.torrivo.geologist.common.alerts.twoButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.imagePicker.ImagePickerUtils
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.databinding.ProfileFragmentBinding

class ProfileFragment : BaseFragment<ProfileViewModel, ProfileFragmentBinding>(),
    TwoButtonAlertAction {

    override val viewModel: ProfileViewModel by viewModels() {
        // The factory passes the activity's Application into the view model constructor.
        ViewModelFactory { ProfileViewModel(requireActivity().application) }
    }

    companion object {
        /**
         * Dialog tag that onPositiveClick matches to know the delete confirmation was accepted.
         */
        private const val DELETE_IMAGE_ALERT = "DELETE_IMAGE_ALERT"
    }

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileFragmentBinding {
        // Without this call the fragment takes no part in the options menu, so
        // onPrepareOptionsMenu and onOptionsItemSelected would not run.
        setHasOptionsMenu(true)
        return ProfileFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * A null picture gives Glide a null model, which shows the ic_user fallback, and ic_user is
     * also shown while loading.
     */
    override fun setupObservers(): (ProfileViewModel.() -> Unit) =
        {
            profilePic.observe(viewLifecycleOwner, Observer { profilePic ->
                Glide.with(requireView().findViewById<ImageView>(R.id.ivProfilePicture))
                    .load(profilePic?.message)
                    .circleCrop()
                    .fallback(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .into(requireView().findViewById<ImageView>(R.id.ivProfilePicture))
            })
            message.observe(viewLifecycleOwner, Observer { message ->
                message.message?.let {
                    // A message event with null text shows no snackbar.
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
                }
            })
            fetchProfilePic()
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // On this screen only the delete action stays visible.
        menu.findItem(R.id.actionSearch).setVisible(false)
        menu.findItem(R.id.actionAdd).setVisible(false)
        menu.findItem(R.id.actionDelete).setVisible(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionDelete -> {
                twoButtonAlert(
                    getString(R.string.groundHog),
                    getString(R.string.msg_delete_profile_pic),
                    getString(R.string.btn_yes_delete),
                    getString(R.string.btn_No)
                )
                    .show(childFragmentManager, DELETE_IMAGE_ALERT)
            }
        }
        // The result of super is returned even when delete was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPositiveClick(dialogTag: String?) {
        when (dialogTag) {
            DELETE_IMAGE_ALERT -> {
                viewModel.deleteProfileImage()
            }
        }
    }

    /**
     * Declining the alert needs no action.
     */
    override fun onNegativeClick(dialogTag: String?) {

    }

    override fun setupViews(): (ProfileFragmentBinding.() -> Unit) = {
        showBackButton()
        setActionBarTitle(getString(R.string.title_profile))
        ivEdit.setOnClickListener {
            // The picker uploads the picked image under the USER_PROFILE category for this user,
            // and the callback then passes the returned image64 to updateProfilePic.
            ImagePickerUtils.pickImage(
                requireContext(),
                viewModel.userId,
                shouldUpload = true,
                imageCategory = "USER_PROFILE",
                onImageUploaded = { image64 ->
                    viewModel.updateProfilePic(image64)
                }
            )
        }
    }
}
