/*
 * Shows a PDF full-screen inside a dialog and lets the user upload it, delete it or discard it,
 * reporting each outcome to an ImageSaveListener. getInstance sets the document id, the edit flag
 * and the listener before the fragment is shown. onViewCreated then wires the buttons and calls
 * getImage. getImage asks SavePDFViewModel for stored bytes and previews either those bytes or the
 * bytes of `file`. Uploading sends `file`'s bytes through savePDF: a non-null result goes to
 * uploadPDF, otherwise cancel is called.
 */
package com.tortalix.ghrffwrapper.rffViews.images.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.AlertDialogFragment
import com.tortalix.ghrffwrapper.common.file
import com.tortalix.ghrffwrapper.common.hide
import com.tortalix.ghrffwrapper.common.show
import com.tortalix.ghrffwrapper.rffViews.images.ImageSaveListener
import java.io.ByteArrayInputStream
import kotlinx.android.synthetic.main.fragment_save_p_d_f.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavePDFFragment : DialogFragment() {
    private var mDocId: String? = null
    private var mImageSaveListener: ImageSaveListener? = null
    private var isEditable = true
    /**
     * Built on first use, which comes after the view exists. requireActivity throws if this is
     * touched before the fragment is attached.
     */
    private val viewModel: SavePDFViewModel by lazy {
        val application = requireActivity().application
        val viewModelFactory = SavePDFViewModel.Factory(application)
        ViewModelProvider(this, viewModelFactory).get(SavePDFViewModel::class.java)
    }

    private val job by lazy { Job() }

    /**
     * Every coroutine launched here belongs to job, so cancelling job in onDestroy stops pending
     * view updates and makes later launches do nothing.
     */
    private val uiScope: CoroutineScope by lazy {
        CoroutineScope(job + Dispatchers.Main)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_save_p_d_f, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retaining the instance keeps mDocId, isEditable and the listener across configuration
        // changes, because getInstance stores them only in fields and not in arguments.
        retainInstance = true
        setupViews()
    }

    private fun setupViews() {
        ivDelete.setOnClickListener {
            AlertDialogFragment(
                getString(R.string.delete),
                getString(R.string.pdf_delete),
                {
                    // The listener is told first, then the dialog closes, all inside the
                    // confirmation's positive action.
                    mImageSaveListener?.removePDFFromDocument()
                    dismiss()
                },
                resources.getString(R.string.delete), resources.getString(R.string.no)
            ).show(requireActivity().supportFragmentManager, this::class.java.simpleName)
        }
        fabUploadPDF.setOnClickListener {
            // Disabling the button before the save starts stops a second tap from starting another
            // save. It is not enabled again here, because the callback dismisses the dialog.
            fabUploadPDF.isEnabled = false
            pbLoading.show()
            viewModel.savePDF(
                file.readBytes(),
                mDocId,
                {
                    // A failed save cancels, as an image's does
                    it?.let { mImageSaveListener?.uploadPDF(it) } ?: mImageSaveListener?.cancel()
                    dismiss()
                }
            )
        }

        btnBack.setOnClickListener {
            // Read-only documents close without asking
            if (!isEditable) {
                dismiss()
                mImageSaveListener?.cancel()
            } else {
                AlertDialogFragment(
                    getString(R.string.discard_alert_title),
                    getString(R.string.discard_alert_msg),
                    {
                        dismiss()
                        mImageSaveListener?.cancel()
                    },
                    getString(R.string.discard),
                    getString(R.string.no)
                ).show(requireActivity().supportFragmentManager, this::class.java.simpleName)
            }
        }

        getImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    private fun getImage() {
        // Without a docId (getInstance's default) nothing is stored yet, so upload is offered.
        viewModel.getImage(mDocId ?: "", result = { pdfBytes ->
            uiScope.launch {
                if (pdfBytes != null) {
                    if (isEditable)
                        ivDelete.show()
                    else
                        ivDelete.hide()
                    // The stored bytes are previewed, and the delete icon is shown only when
                    // editing is allowed.
                    pdfView.fromStream(ByteArrayInputStream(pdfBytes)).load()
                } else {
                    // No stored PDF: offer upload when editable and preview the local file
                    if (isEditable)
                        fabUploadPDF.show()
                    ivDelete.hide()
                    pdfView.fromStream(ByteArrayInputStream(file.readBytes())).load()
                }
            }
        })
    }

    companion object {
        fun getInstance(
            docId: String? = null,
            isEditable: Boolean = false,
            imageSaveListener: ImageSaveListener
        ): SavePDFFragment {
            val savePDFFragment = SavePDFFragment()
            savePDFFragment.mDocId = docId
            // getInstance defaults isEditable to false, so callers that leave it out get read-only
            // mode, unlike the field's own default of true.
            savePDFFragment.isEditable = isEditable
            savePDFFragment.mImageSaveListener = imageSaveListener
            return savePDFFragment
        }
    }

}
