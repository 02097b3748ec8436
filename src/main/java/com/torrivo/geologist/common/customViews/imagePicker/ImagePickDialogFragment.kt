/*
 * Shows a dialog that lets the user get an image from the gallery or the camera, checks the needed
 * permissions first, and then passes the chosen image on. A button click checks permissions and
 * either requests them or opens the picker directly. If permissions are requested,
 * onRequestPermissionsResult opens the picker once they are granted. onActivityResult closes the
 * dialog and routes the image. With shouldUpload set, it starts ImageActivity for upload.
 * Otherwise it sends a local broadcast. The camera's target file is kept in the view model between
 * starting the camera and receiving its result.
 */
package com.torrivo.geologist.common.customViews.imagePicker

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.button.MaterialButton
import com.torrivo.geologist.R
import com.torrivo.geologist.features.viewImage.ImageActivity
import java.io.File
import java.util.UUID

/**
 * Reads its setup from the arguments bundle: BUN_ALBUM_NAME, SHOULD_UPLOAD, "parent_id" and
 * "imageCategory". All of them are read lazily, so the bundle is only touched after the fragment
 * has its arguments.
 */
class ImagePickDialogFragment : DialogFragment() {

    /**
     * The permission codes 100 and 101 are matched in onRequestPermissionsResult, and the activity
     * codes 200 and 201 in onActivityResult. The two public keys let callers build the arguments
     * bundle.
     */
    companion object {
        private const val GALLERY_PERMISSION = 100
        private const val CAMERA_PERMISSION = 101
        private const val IMAGE_TYPE = "image/*"
        private const val REQUEST_PICK_IMAGE_GALLERY = 200
        private const val REQUEST_PICK_IMAGE_CAMERA = 201
        const val BUN_ALBUM_NAME = "bunAlbumName"
        const val SHOULD_UPLOAD = "shouldUpload"
    }

    /**
     * Holds imageFile, which is the path the camera is told to write to and which is read back in
     * onActivityResult.
     */
    private val viewModel by viewModels<ImagePickerViewModel>()
    /**
     * Used both as the folder name under external storage for camera shots and as the
     * "bunAlbumName" extra. It falls back to the app's label when no album name is given.
     */
    private val albumName by lazy {
        arguments?.getString(BUN_ALBUM_NAME) ?: getAppName()
    }
    /**
     * getBoolean returns false for a missing key, so a missing bundle and a missing key both mean
     * no upload.
     */
    private val shouldUpload by lazy {
        arguments?.getBoolean(SHOULD_UPLOAD) ?: false
    }

    /**
     * May be null for the broadcast route, but the upload route throws without it.
     */
    private val parentId by lazy {
        arguments?.getString("parent_id")
    }

    private val imageCategory by lazy {
        arguments?.getString("imageCategory") ?: "LOCATION_LOG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run here, before the dialog is created, for the no-title style and theme
        // to apply.
        super.onCreate(savedInstanceState)
        //remove top title
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView =
            inflater.inflate(R.layout.image_pick_dialog_fragment, container, false)

        rootView.findViewById<MaterialButton>(R.id.btCamera).setOnClickListener { cameraClick() }
        rootView.findViewById<MaterialButton>(R.id.btGallery).setOnClickListener { galleryClick() }
        rootView.findViewById<MaterialButton>(R.id.btCancel).setOnClickListener { cancelClick() }

        return rootView
    }

    /**
     * handling the result from permission requests
     */

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request codes other than these two are ignored.
        when (requestCode) {
            GALLERY_PERMISSION -> {
                // getOrNull returns null for an empty results array, so an interrupted request
                // counts as denied.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery() // perform gallery opening
                } else {
                    Toast.makeText(requireContext(), "Permission needed to continue", Toast.LENGTH_SHORT).show()
                }
            }

            CAMERA_PERMISSION -> {
                // The indexes follow the request order in cameraClick: 0 is CAMERA and 1 is
                // WRITE_EXTERNAL_STORAGE. Both must be granted; an interrupted request gives none.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED &&
                    grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED
                ) {
                    pickImageFromCamera() // perform camera opening
                } else {
                    Toast.makeText(requireContext(), "Permission needed to continue", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /* handling the result from onActivityResult*/
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch dismisses the dialog, whatever the request code or result.
        if (requestCode == REQUEST_PICK_IMAGE_GALLERY) {
            dismiss()
            // A cancelled pick sends nothing; the dialog only closes.
            if (resultCode == Activity.RESULT_OK) {
                //handle the gallery image result
                if (shouldUpload) {
                    // Here "imageData" is the content Uri the picker returned, while the camera
                    // route sends a file path String. Receivers tell the two apart by
                    // "requestType".
                    val intent = Intent(requireContext(), ImageActivity::class.java)
                    intent.putExtra("imageData", data?.data)
                    intent.putExtra("requestType", "galleryType")
                    intent.putExtra("imageCategory", imageCategory)
                    intent.putExtra("is_new_image", true)
                    // The check runs after the intent is built but before startActivity, so
                    // uploading without a parent id throws IllegalArgumentException and no
                    // activity starts.
                    if (parentId == null) {
                        throw IllegalArgumentException("parentId needed to upload Image")
                    }
                    intent.putExtra("parent_id", parentId)
                    intent.putExtra("bunAlbumName", albumName)
                    startActivity(intent)
                } else {
                    // Goes to receivers registered with LocalBroadcastManager for the action
                    // "intent_filter_image" in this process.
                    val intentImage = Intent("intent_filter_image")
                    intentImage.putExtra("requestType", "galleryType")
                    intentImage.putExtra("imageData", data?.data)
                    val localBroadCast = LocalBroadcastManager.getInstance(requireContext())
                    localBroadCast.sendBroadcast(intentImage)
                }
            }

        } else if (requestCode == REQUEST_PICK_IMAGE_CAMERA) {
            dismiss()
            if (resultCode == Activity.RESULT_OK) {
                //handle the camera image result
                if (shouldUpload) {
                    // adding image to gallery so that we can access in gallery
                    val values = ContentValues()
                    // This registers the captured file with MediaStore so it shows in the device
                    // gallery. "image/jpeg" matches the ".jpg" name given in pickImageFromCamera.
                    values.put(MediaStore.Images.Media.DATA, viewModel.imageFile?.absolutePath)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    // The Uri returned by insert is not used. The insert only makes the file
                    // visible to gallery apps.
                    requireContext().contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    val intent = Intent(requireContext(), ImageActivity::class.java)
                    intent.putExtra("imageCategory", imageCategory)
                    // The camera wrote to the file chosen in pickImageFromCamera, so its path is
                    // read from the view model and not from the result intent.
                    intent.putExtra("imageData", viewModel.imageFile?.absolutePath)
                    intent.putExtra("requestType", "cameraType")
                    intent.putExtra("is_new_image", true)
                    if (parentId == null) {
                        throw IllegalArgumentException("parentId needed to upload Image")
                    }
                    intent.putExtra("parent_id", parentId)
                    intent.putExtra("bunAlbumName", albumName)
                    startActivity(intent)
                } else {
                    val intentImage = Intent("intent_filter_image")
                    intentImage.putExtra("requestType", "cameraType")
                    intentImage.putExtra("imageData", viewModel.imageFile?.absolutePath)
                    val localBroadCast = LocalBroadcastManager.getInstance(requireContext())
                    localBroadCast.sendBroadcast(intentImage)
                }
            }
        } else {
            dismiss()
        }
    }

    /**
     * check permissions and open gallery
     */
    private fun galleryClick() {
        // The gallery route asks only for WRITE_EXTERNAL_STORAGE, not CAMERA.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The fragment's own requestPermissions is used so that the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                GALLERY_PERMISSION
            )
        } else {
            pickImageFromGallery()
        }
    }

    /**
     * called to open gallery
     */

    private fun pickImageFromGallery() {
        val uploadIntent = Intent(Intent.ACTION_PICK)
        uploadIntent.type = IMAGE_TYPE
        uploadIntent.action = Intent.ACTION_OPEN_DOCUMENT
        uploadIntent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(
            Intent.createChooser(uploadIntent, getString(R.string.select_image)),
            REQUEST_PICK_IMAGE_GALLERY
        )
    }

    /**
     * check permissions and open camera
     */
    private fun cameraClick() {
        // If either CAMERA or WRITE_EXTERNAL_STORAGE is missing, both are requested together. The
        // result handler depends on that array order.
        if ((!(ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED))
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                CAMERA_PERMISSION
            )
        } else {
            pickImageFromCamera()
        }
    }

    /**
     * called to open camera
     */

    private fun pickImageFromCamera() {
        // For example, an album name of "Site" gives the external storage root + "/Site/".
        val imageFileFolder = File(
            Environment.getExternalStorageDirectory().toString() +
                    File.separator + albumName + File.separator
        )
        // mkdirs returns false when the folder already exists; that result is ignored and the file
        // is still used.
        imageFileFolder.mkdirs()
        // A random UUID name keeps each capture from overwriting an earlier one.
        // The camera app writes JPEG data into it.
        val mImageName = UUID.randomUUID().toString() + ".jpg"
        viewModel.imageFile = File(imageFileFolder, mImageName)
        if (viewModel.imageFile != null){
            // On API 24 and above, the file is shared through a FileProvider whose authority is
            // the package name + ".provider". That authority has to match a provider declared for
            // the app. Older versions pass a plain file Uri.
            val imageUri: Uri =if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                FileProvider.getUriForFile(
                    requireContext(), requireContext().applicationContext.packageName + ".provider",
                    viewModel.imageFile!!
                )
            } else {
                Uri.fromFile(viewModel.imageFile)
            }

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // EXTRA_OUTPUT tells the camera app to write the full image to this Uri. That is why
            // onActivityResult reads the file instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            //this is the way for redirect and get result back from a different actvity
            startActivityForResult(intent, REQUEST_PICK_IMAGE_CAMERA)

        }

    }

    /**
     * to get the app name
     */

    private fun getAppName(): String {
        // labelRes is 0 when the app label is a literal string rather than a resource, so the
        // literal label is used in that case.
        val stringId = requireContext().applicationInfo.labelRes
        return if (stringId == 0) {
            requireContext().applicationInfo.nonLocalizedLabel.toString()
        } else {
            getString(stringId)
        }
    }

    /**
     * dismiss the fragment
     */
    private fun cancelClick() {
        // Only closes the dialog; no broadcast or activity follows.
        dismiss()
    }

}
