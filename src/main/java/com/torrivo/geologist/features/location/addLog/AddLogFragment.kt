/*
 * Runs the screen for adding a log to a location: it fills the title and the material dropdown
 * from the view model, and it wires up an image picker, a list of sample bags and a laser-distance
 * field. User edits are pushed into AddLogViewModel. Changes to the bag list replace the
 * materialSamplingList LiveData with a changed copy, and the observer then resubmits that copy to
 * the adapter. Images are added to viewModel.imageList in the order they appear in the picker, so
 * one position indexes both. The view-model events logAdded and alertMsg drive navigation and
 * error dialogs. Leaving with unsaved data goes through a discard dialog whose positive button
 * navigates up.
 */
package com.torrivo.geologist.features.location.addLog

import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.torrivo.data.models.CbMaterialDefinition
import com.torrivo.geologist.R
import com.torrivo.geologist.common.OnKeyboardVisibilityListener
import com.torrivo.geologist.common.PermissionManager
import com.torrivo.geologist.common.getImageFromBase64
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.common.setKeyboardListener
import com.torrivo.geologist.common.showBackButton
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.TwoButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import com.torrivo.geologist.common.alerts.twoButtonAlert
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.FragmentNavigation
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.CustomArrayAdapter
import com.torrivo.geologist.common.customViews.imagePicker.Image64
import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker
import com.torrivo.geologist.common.customViews.imagePicker.ImagePickerUtils
import com.torrivo.geologist.databinding.AddLogFragmentBinding
import kotlinx.coroutines.launch

/**
 * Acts as its own listener for alert buttons, back navigation and keyboard visibility, so the
 * dialogs and keyboard callbacks all land in the methods below.
 */
class AddLogFragment : BaseFragment<AddLogViewModel, AddLogFragmentBinding>(),
    SingleButtonAlertAction,
    TwoButtonAlertAction,
    FragmentNavigation, OnKeyboardVisibilityListener {
    companion object {
        private const val CAMERA_REQUEST_CODE = 200
        private const val DISCARD_ALERT = "discard_alert"

        /**
         * @param maxIntegerCharacters this defines the number of maximum characters allowed left of the decimal point
         * @param maxDecimalCharacters this defines the number of maximum characters allowed right of the decimal point
         * eg: for 3 digits left of the decimal point and 2 digits right of the decimal point,
         * cmd - {generateInputValidator(3,2)}
         */

        fun generateInputValidator(
            maxIntegerCharacters: Int? = null,
            maxDecimalCharacters: Int? = null
        ): Regex {
            // Chooses the fraction pattern. With null, any number of decimals is allowed. With 0,
            // the pattern just ends the input, so no decimal point is accepted. Otherwise at most
            // maxDecimalCharacters digits may follow the point. For (10, 2) the full pattern is
            // ^(?!\.)\d{0,10}(\.(\d{0,2})?)?$.
            val decimalPart = { integer: Int? ->
                when {
                    integer == null -> "(\\.(\\d{0,})?)?"
                    integer == 0 -> "$"
                    else -> "(\\.(\\d{0," + maxDecimalCharacters + "})?)?$"
                }
            }
            // The lookahead rejects input that starts with a point. It is followed by up to
            // maxIntegerCharacters digits, or any number of digits when that is null. Zero digits
            // are allowed, so the empty string matches.
            val integerPart = { integer: Int? ->
                if (integer != null) "^(?!\\.)\\d{0," + maxIntegerCharacters + "}" else "^(?!\\.)\\d{0,}"

            }
            // Regex.matches needs the whole input to match. With (10, 2), "12.", "12.34" and ""
            // pass, while "12.345" and ".5" fail.
            return Regex(integerPart(maxIntegerCharacters) + decimalPart(maxDecimalCharacters))
        }
    }

    override val viewModel: AddLogViewModel by viewModels(
        factoryProducer = { ViewModelFactory { AddLogViewModel(requireActivity().application) } })
    val args: AddLogFragmentArgs by navArgs()
    private val permissionManager by lazy { PermissionManager(this) }
    /**
     * Reads view!! on each use, the current view, so it must be used only after the view exists.
     */
    private val imagePicker
        get() = view!!.findViewById<View>(R.id.ivCaptureImage) as ImagePicker<ImageData>
    /**
     * Each callback builds a changed copy of materialSamplingList and assigns it back. This fires
     * the observer, which submits the new list to the adapter. The !! calls expect the LiveData to
     * already hold a list.
     */
    private val samplingAdapter by lazy {
        MaterialSamplingListAdapter(onSamplingIdentifierFilled = { item, pos ->
            viewModel.materialSamplingList.value =
                viewModel.materialSamplingList.value!!.toMutableList().apply {
                    this[pos] = item
                }
        }, onDelete = { pos ->
            viewModel.materialSamplingList.value =
                viewModel.materialSamplingList.value!!.toMutableList().apply {
                    this.removeAt(pos)
                }
        },
            scanQRCode = { pos ->
                // the bag's number, which the scan result is matched against
                viewModel.currentQrCodePos = viewModel.materialSamplingList.value!![pos].no
                val intent = Intent(requireActivity(), CustomScannerActivity::class.java)
                startActivityForResult(intent, CAMERA_REQUEST_CODE)
            }
        )
    }
    /**
     * Validates the laser distance: up to 10 digits before the point and 2 after it.
     */
    private val mInputValidator by lazy { generateInputValidator(10, 2) }

    override fun onCreateDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AddLogFragmentBinding {
        // Needed so that onPrepareOptionsMenu runs for this fragment.
        setHasOptionsMenu(true)
        return AddLogFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Hides the search, add and delete actions that the shared menu would otherwise show on this
     * form.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are not duplicated when the view is recreated.
     */
    override fun setupObservers() = { viewModel: AddLogViewModel ->
        viewModel.materialSamplingList.observe(viewLifecycleOwner, {
            samplingAdapter.submitList(it)
        })

        viewModel.logAdded.observe(viewLifecycleOwner, {
            // Leaves the screen only when the logAdded event carries true. A null or false message
            // keeps the user on the form.
            if (it?.message == true) {
                findNavController().navigateUp()
            }
        })

        viewModel.alertMsg.observe(viewLifecycleOwner, { event ->
            event?.message?.apply {
                singleButtonAlert(title, message, pButton).show(childFragmentManager, "Error")
            }
        })
    }

    /**
     * The requestCode is not checked: any result that carries a "BRCode" extra is treated as a
     * scan for the bag whose number is in currentQrCodePos. Results without the extra, or with no
     * Intent at all, only show the cancel toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            if (data.getStringExtra("BRCode") != null) {
                val result = data.getStringExtra("BRCode")
                viewModel.materialSamplingList.value =
                    viewModel.materialSamplingList.value?.toMutableList()?.apply {
                        // When a bag with that number exists, its bagNo is set on the same object
                        // and the adapter is notified for that position. Otherwise a new
                        // MaterialSampling is inserted using the number as its index. For example,
                        // number 2 is inserted at index 2.
                        this.find { it.no == viewModel.currentQrCodePos }?.let { sample ->
                            val pos = this.indexOf(sample)
                            sample.bagNo = result.orEmpty()
                            this[pos] = sample
                            samplingAdapter.notify(pos, sample)
                            sample
                        } ?: let {
                            this.add(
                                viewModel.currentQrCodePos,
                                MaterialSampling(
                                    viewModel.currentQrCodePos,
                                    result.orEmpty()
                                )
                            )
                        }
                    }

            } else {
                Toast.makeText(
                    requireActivity(),
                    "Bar code not scanned, scanning canceled",
                    Toast.LENGTH_LONG
                ).show()
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            Toast.makeText(
                requireActivity(),
                "Bar code not scanned, scanning canceled",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Passes the result to permissionManager, which then calls the listener that was
        // registered in requestPermissions.
        permissionManager.handleRequestPermissionResult(requestCode)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The coroutine loads the location and the materials. A null material list throws, the catch
     * below prints the error, and the dropdown is then left without an adapter.
     */
    override fun setupViews() = { binding: AddLogFragmentBinding ->
        lifecycleScope.launch {
            try {
                showBackButton()
                // Uses the location name in the title. If the document or its name is null, the
                // plain title is used instead.
                viewModel.getLocationDocById(args.locationId)?.locationName?.let { locationName ->
                    setActionBarTitle(getString(R.string.title_add_log_for, locationName))
                } ?: setActionBarTitle(getString(R.string.title_add_log))

                viewModel.getAllMaterial()?.let { setUpMaterialDropdown(binding, it) } ?: throw IllegalStateException(
                    "Material List cannot be empty"
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        imagePicker.setListener(object : ImagePicker.ImagePickerListener<ImageData> {
            override fun onAddImage(onComplete: (image: ImageData) -> Unit) {
                // Both camera and storage permissions must be granted before the picker opens. On
                // denial nothing happens and onComplete is never called.
                permissionManager.requestPermissions(
                    arrayOf(
                        PermissionManager.PERMISSION.CAMERA,
                        PermissionManager.PERMISSION.STORAGE
                    ), object : PermissionManager.PermissionsRequestListener {
                        override fun onPermissionGranted() {
                            pickImage(onComplete)
                        }

                        override fun onPermissionDenied() {
                        }
                    }
                )
            }

            override fun onImageSelected(image: ImageData, pos: Int) {
                editImage(image, pos)
            }

            override fun imageFormatter(image: ImageData): Bitmap {
                // Decodes the Base64 thumbnail. If it cannot be decoded, an exception is thrown
                // instead of showing a blank image.
                return getImageFromBase64(image.thumbnail) ?: throw IllegalStateException(
                    "Invalid Thumbnail"
                )
            }
        })
        binding.rvBags.adapter = samplingAdapter
        binding.etLaserDistance.addTextChangedListener(object : TextWatcher {
            // The early return also ends the recursion: setText below calls this watcher again
            // with valid text, and that call returns here.
            override fun afterTextChanged(s: Editable) {
                if (mInputValidator.matches(s.toString())) return
                var v = s.toString()
                // Trim trailing characters until the input is a valid number again
                while (!(mInputValidator.matches(v))) {
                    // Removes one trailing character at a time. For example, "123.456" becomes
                    // "123.45". The loop always ends, because the empty string matches.
                    v = v.substring(0, v.length - 1)
                }
                binding.etLaserDistance.setText(v)
                // Moves the cursor to the end, since setText would otherwise reset it.
                binding.etLaserDistance.setSelection(v.length)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        setKeyboardListener(requireContext(), this)
    }

    /**
     * A non-null result replaces the image at position pos in both imageList and the picker. A
     * null result removes the image from both. Either way onDataChange is called afterwards.
     */
    private fun editImage(image: ImageData, pos: Int) {
        ImagePickerUtils.editImage(
            requireContext(),
            { result: Image64?, it: Int ->
                if (result != null) {
                    viewModel.imageList[it] = result
                    imagePicker.updateImage(
                        ImageData(result.thumbnail, result.docID), it
                    )
                } else {
                    viewModel.imageList.removeAt(it)
                    imagePicker.removeImage(it)
                }
                viewModel.onDataChange()
            },
            allowEdit = false,
            image.docId,
            pos
        )
    }

    private fun pickImage(onComplete: (image: ImageData) -> Unit) {
        ImagePickerUtils.pickImage(
            requireContext(),
            viewModel.docId,
            null,
            { result: Image64 ->
                viewModel.imageList.add(result)
                viewModel.onDataChange()
                onComplete(ImageData(result.thumbnail, result.docID))
            },
            true
        )
    }

    private fun setUpMaterialDropdown(
        binding: AddLogFragmentBinding,
        materialList: List<CbMaterialDefinition>
    ) {
        binding.actMaterial.run {
            val adapter = CustomArrayAdapter<CbMaterialDefinition>(
                requireContext(),
                R.layout.item_dropdown,
                R.id.tvItemName, materialList.map { it.materialName!! to it })
            // Pre-selects the material already held in the view model, so the dropdown shows it as
            // chosen.
            adapter.setSelectedItem(viewModel.currentMaterial.value)
            adapter.notifyChange()
            adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<CbMaterialDefinition> {
                override fun onItemSelected(
                    dropdownText: String,
                    selected: CbMaterialDefinition
                ) {
                    this@run.dismissDropDown()
                    // Stores the choice in the view model and marks it in the adapter, so the
                    // highlight and the saved value stay in step.
                    viewModel.currentMaterial.value = selected
                    adapter.setSelectedItem(selected)
                }
            })
            this.setAdapter(adapter)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Adds 300 pixels of bottom padding while the keyboard is visible, so the lower fields can
        // scroll above it.
        binding.clChildAddLogs.setPadding(0, 0, 0, if (visible) 300 else 0)
    }

    override fun canNavigateBack(): Boolean {
        // Returning false blocks back navigation while the discard dialog is open. Leaving then
        // happens only through onPositiveClick when its tag matches DISCARD_ALERT.
        return if (viewModel.isDataEntered()) {
            twoButtonAlert(
                getString(R.string.groundHog),
                getString(R.string.msg_discard_alert),
                getString(R.string.bt_continue),
                getString(R.string.cancel),
            ).show(childFragmentManager, DISCARD_ALERT)
            false
        } else true
    }

    override fun onPositiveClick(tag: String?) {
        when (tag) {
            DISCARD_ALERT -> findNavController().navigateUp()
        }
    }

    /**
     * Cancel closes the dialog and keeps the user on the form with their data intact.
     */
    override fun onNegativeClick(tag: String?) {}
}
