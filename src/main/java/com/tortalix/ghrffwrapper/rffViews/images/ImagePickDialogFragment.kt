/*
 * Collects one image and passes it on. The camera button starts capture straight away when the
 * permission is held; otherwise it requests the permission and starts capture from
 * onRequestPermissionsResult once granted. The gallery button opens a content picker. Both results
 * end in onActivityResult, which turns them into a Bitmap and opens ImageSaveDialogFragment on the
 * parent fragment manager before this dialog closes.
 */
package com.tortalix.ghrffwrapper.rffViews.images

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.tortalix.ghrffwrapper.R

/**
 * Takes an image from the camera or the gallery and opens it in ImageSaveDialogFragment, to be
 * annotated and saved under docId. Cancel, or no image, tells the listener cancel().
 */
class ImagePickDialogFragment : DialogFragment() {
    /**
     * Set only by getInstance, and handed unchanged to ImageSaveDialogFragment.
     */
    private var mDocId: String? = null
    private var mImageSaveListener: ImageSaveListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rff_image_pick_dialog, container, false).apply {
            findViewById<View>(R.id.btCamera).setOnClickListener {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    // This is the fragment's own request, so the answer comes to
                    // onRequestPermissionsResult below.
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
                }
            }
            findViewById<View>(R.id.btGallery).setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
            }
            findViewById<View>(R.id.btCancel).setOnClickListener {
                dismiss()
                mImageSaveListener?.cancel()
            }
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array, as for an interrupted request, counts as not granted and starts
        // nothing.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) takePhoto()
    }

    private fun takePhoto() = startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bitmap = when {
            resultCode != Activity.RESULT_OK -> null
            // Without an output uri, the capture intent returns a small bitmap in the "data"
            // extra. Any other request code is read as a gallery pick, whose result carries a
            // content uri.
            requestCode == REQUEST_CAMERA -> data?.extras?.get("data") as? Bitmap
            else -> data?.data?.let { uri ->
                requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
        }
        val listener = mImageSaveListener ?: return
        if (bitmap == null) {
            listener.cancel()
        } else {
            // Shown on the parent fragment manager so it stays open after this dialog is dismissed
            // below.
            ImageSaveDialogFragment.getInstance(bitmap, null, mDocId, true, listener)
                .show(parentFragmentManager, ImageSaveDialogFragment::class.java.simpleName)
        }
        dismiss()
    }

    companion object {
        /**
         * The camera code serves both the permission request and the capture.
         */
        private const val REQUEST_CAMERA = 301
        private const val REQUEST_GALLERY = 302

        fun getInstance(docId: String, imageSaveListener: ImageSaveListener) =
            ImagePickDialogFragment().apply {
                mDocId = docId
                mImageSaveListener = imageSaveListener
            }
    }
}
