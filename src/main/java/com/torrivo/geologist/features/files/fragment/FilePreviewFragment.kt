/*
 * Shows one file's contents from FilePreviewViewModel in either an image viewer or a PDF viewer,
 * chosen by MIME type. setupObservers watches the blob and file name LiveData for the view's
 * lifetime and updates the viewer and action bar title. onPrepareOptionsMenu hides the search, add
 * and delete actions on this screen.
 */
package com.torrivo.geologist.features.files.fragment

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.github.barteksc.pdfviewer.PDFView
import com.torrivo.geologist.R
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.PinchZoomImageView
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.databinding.FragmentFilePreviewBinding
import com.torrivo.geologist.features.files.viewModel.FilePreviewViewModel
import java.io.ByteArrayInputStream

class FilePreviewFragment : BaseFragment<FilePreviewViewModel, FragmentFilePreviewBinding>() {

    /**
     * The viewModels delegate is lazy, so this factory only runs on first access, after the
     * fragment is attached and requireActivity() is valid.
     */
    override val viewModel: FilePreviewViewModel by viewModels {
        ViewModelFactory {
            FilePreviewViewModel(requireActivity().application)
        }
    }

    override fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFilePreviewBinding {
        // Registering for the options menu here is what makes onPrepareOptionsMenu below run for
        // this fragment.
        setHasOptionsMenu(true)
        return FragmentFilePreviewBinding.inflate(inflater, container, false)
    }

    override fun setupViews(): FragmentFilePreviewBinding.() -> Unit = {
    }

    override fun setupObservers(): FilePreviewViewModel.() -> Unit = {
        // Observe through the fragment's own view model rather than the lambda receiver
        val vm = viewModel
        vm.obsBlob.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Any MIME type other than exactly "application/pdf" goes to the image viewer, and
                // a null blob leaves both viewers unchanged.
                if (it.mimeType != "application/pdf") {

                    requireView().findViewById<PinchZoomImageView>(R.id.ivZoomImage).visibility = View.VISIBLE
                    // BitmapFactory returns null for bytes it cannot decode, which leaves the
                    // image view blank.
                    requireView().findViewById<PinchZoomImageView>(R.id.ivZoomImage)
                            .setImageBitmap(BitmapFactory.decodeByteArray(it.data,0,it.data.size))
                } else {
                    requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
                    // The PDF is read from the in-memory bytes rather than from a file.
                    requireView().findViewById<PDFView>(R.id.pdfView)
                            .fromStream(ByteArrayInputStream(it.data)).load()
                }
            }
        })

        vm.obsFileName.observe(viewLifecycleOwner, Observer {
            setActionBarTitle(title = it)
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false

    }


}
