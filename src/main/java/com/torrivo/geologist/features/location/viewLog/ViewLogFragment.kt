/*
 * Shows a saved log read-only: its images in an image picker that cannot add or edit, its material
 * sampling bags in a list, and an action bar titled with the location's name. setupViews sets up
 * the picker and list, starts the title lookup in lifecycleScope, and asks the view model to load
 * the log and its sampling by the navigation argument ids. The results come back through the
 * LiveData watched in setupObservers, which updates the picker, the list and alerts. Both steps
 * look views up in the current view, so they need the view to exist.
 */
package com.torrivo.geologist.features.location.viewLog

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.geologist.R
import com.torrivo.geologist.common.getImageFromBase64
import com.torrivo.geologist.common.gone
import com.torrivo.geologist.common.setActionBarBackgroundColor
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.common.visible
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker
import com.torrivo.geologist.common.customViews.imagePicker.ImagePickerUtils
import com.torrivo.geologist.databinding.ViewLogFragmentBinding
import com.torrivo.geologist.features.location.addLog.ImageData
import com.torrivo.geologist.features.location.addLog.MaterialSamplingListAdapter
import kotlinx.coroutines.launch

class ViewLogFragment :
    BaseFragment<ViewLogViewModel, ViewLogFragmentBinding>(),
    SingleButtonAlertAction {

    override val viewModel: ViewLogViewModel by viewModels {
        ViewModelFactory {
            ViewLogViewModel(
                requireActivity().application
            )
        }
    }

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewLogFragmentBinding {
        // Turning on the options menu is what makes onPrepareOptionsMenu run, where the search,
        // add and delete actions are hidden.
        setHasOptionsMenu(true)
        return ViewLogFragmentBinding.inflate(inflater, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }

    /**
     * Lazy, so one adapter instance is attached in setupViews and then fed each new list by the
     * observer.
     */
    private val samplingAdapter by lazy {
        MaterialSamplingListAdapter(true)
    }

    private val imagePicker: ImagePicker<ImageData>
        // Looked up on each use, in the current view, so each access must come after the view exists.
        get() = requireView().findViewById<View>(R.id.ivCaptureImage) as ImagePicker<ImageData>

    private val args: ViewLogFragmentArgs by navArgs()

    override fun setupObservers(): ViewLogViewModel.() -> Unit = {
        alertMsg.observe(viewLifecycleOwner, {
            // A dialog is shown only when both the event and its message are non-null.
            it?.message?.let { m ->
                singleButtonAlert(
                    m.title,
                    m.message,
                    m.pButton
                ).show(childFragmentManager, "Error")
            }
        })

        materialSamplingList.observe(viewLifecycleOwner, {
            // A null or empty list hides both the list and its header. submitList still runs with
            // that value, so the adapter drops any rows it showed before.
            if (it.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvBags).gone()
                requireView().findViewById<TextView>(R.id.tvSampleIdentifiers).gone()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvBags).visible()
                requireView().findViewById<TextView>(R.id.tvSampleIdentifiers).visible()
            }
            samplingAdapter.submitList(it)
        })
        imageList.observe(viewLifecycleOwner, {
            // A null image list is ignored, and the picker keeps whatever images it had.
            it?.let { imageList ->
                imagePicker.setImageList(imageList)
            }
        })
    }

    override fun setupViews(): ViewLogFragmentBinding.() -> Unit = {
        imagePicker.hideAddImageOption()
        imagePicker.setListener(object : ImagePicker.ImagePickerListener<ImageData> {
            override fun imageFormatter(image: ImageData): Bitmap {
                // A thumbnail that getImageFromBase64 cannot turn into a bitmap throws here
                // instead of falling back to a placeholder.
                return getImageFromBase64(image.thumbnail) ?: throw IllegalStateException("Invalid Thumbnail")
            }

            override fun onImageSelected(image: ImageData, position: Int) {
                // Opens the viewer for this image by document id and list position, with editing
                // turned off.
                ImagePickerUtils.viewImage(
                    requireContext(),
                    allowEdit = false,
                    docId = image.docId,
                    position = position
                )
            }

        })
        rvBags.adapter = samplingAdapter
        lifecycleScope.launch {
            showBackButton()
            setActionBarBackgroundColor(R.color.steel_gray)
            // This lookup suspends. Until it returns, the title stays as it was. The generic title
            // is used when the location or its name is null.
            val location = viewModel.getLocationDocById(args.locationId)
            location?.locationName?.let {
                setActionBarTitle(getString(R.string.title_view_log_for, it))
            } ?: setActionBarTitle(getString(R.string.title_view_log))
        }
        viewModel.getLog(args.logId)
        viewModel.getMaterialSampling(args.logId)
    }
}
