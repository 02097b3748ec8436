/*
 * Shows a full-screen dialog where a bitmap can be annotated with colour strokes and uploaded; the
 * bitmap is either passed in or fetched by document id through ImageSaveViewModel. getInstance
 * assigns the input fields. onViewCreated wires the buttons, keeps the original bitmap for resets,
 * configures the colour picker and starts a location lookup. The lookup fills mCurrentLocation
 * from the cached last location or through a one-shot GetLocationListener. Upload later stamps
 * that location and the current date and time onto the annotated image before handing it to the
 * view model, and onDestroy cancels pending coroutines and any outstanding location updates.
 */
package com.tortalix.ghrffwrapper.rffViews.images

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.AlertDialogFragment
import com.tortalix.ghrffwrapper.common.hide
import com.tortalix.ghrffwrapper.common.show
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFDrawView
import com.torrivo.lavasa.Views.colorSeekbar.ColorSeekBar
import com.torrivo.lavasa.Views.imagePicker.PaintLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImageSaveDialogFragment : DialogFragment(), RFDrawView.OnDrawingCanvas {

    /**
     * Coroutines in uiScope are children of this job and run on the main thread, so cancelling the
     * job stops all of them.
     */
    private val job by lazy { Job() }
    internal val uiScope by lazy { CoroutineScope(job + Dispatchers.Main) }
    /**
     * Lazy because requireActivity throws before the fragment is attached, so the first access
     * must come after attach.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            this,
            ImageSaveViewModel.Factory(requireActivity().application)
        ).get(ImageSaveViewModel::class.java)
    }
    /**
     * Working copy of the image; showImage always overwrites it with originalBmp, and a null value
     * makes back dismiss without asking.
     */
    internal var mBitmap: Bitmap? = null
    internal var mDocId: String? = null
    internal var mRandomId: String? = null
    /**
     * Written by getLocation or GetLocationListener and read when the image is stamped. It stays
     * null if permission is missing or no fix has arrived, and then the location line is left out.
     */
    internal var mCurrentLocation: Location? = null
    internal var mLocationClient: FusedLocationProviderClient? = null
    /**
     * Kept so onDestroy can unregister updates that never delivered a result.
     */
    private var locationListener: GetLocationListener? = null
    internal var mImageSaveListener: ImageSaveListener? = null
    private var originalBmp: Bitmap? = null
    private var isEditable: Boolean? = null

    companion object {

        fun getInstance(
            bitmap: Bitmap? = null,
            docId: String? = null,
            randomId: String? = null,
            isEditable: Boolean? = null,
            imageSaveListener: ImageSaveListener
        ): ImageSaveDialogFragment {
            // Inputs are set as plain fields on the new instance rather than in a Bundle, so they
            // live only as long as this object.
            return ImageSaveDialogFragment()
                .apply {
                    this.mBitmap = bitmap
                    this.mDocId = docId
                    this.mRandomId = randomId
                    this.isEditable = isEditable
                    this.mImageSaveListener = imageSaveListener
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_save_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retains this instance across configuration changes, which keeps the fields set by
        // getInstance.
        retainInstance = true
        setupViews()
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupViews() {
        val deleteAction = {
            val title = getString(R.string.delete_image)
            val message = getString(R.string.image_deletion_alert_msg)
            val listener = DeleteDialogListener(this)
            val positiveText = resources.getString(R.string.delete)
            val negativeText = resources.getString(R.string.no)

            AlertDialogFragment(title, message, listener, positiveText, negativeText)
                .show(requireActivity().supportFragmentManager, this::class.java.simpleName)
        }
        // Draws into bmp itself, so Canvas needs a mutable bitmap. Baselines are measured up from
        // the bottom edge: on a 1000-pixel-tall image the date line lands at y 850 and the
        // location line at y 900, both starting at x 0 in 20-pixel bold white text.
        val uploadAction = {
            val annotate = { bmp: Bitmap ->
                val canvas = Canvas(bmp)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.textSize = 20f
                paint.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                paint.color = ContextCompat.getColor(requireContext(), R.color.white)
                if (mCurrentLocation != null) {
                    canvas.drawText(
                        "Location: ${mCurrentLocation?.latitude} , ${mCurrentLocation?.longitude}",
                        0F,
                        (canvas.height - 100).toFloat(),
                        paint
                    )
                }

                val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                val timeFormatter = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                val date = Date()
                canvas.drawText(
                    "Date: ${dateFormat.format(date)}, Time: ${timeFormatter.format(date)}",
                    0F,
                    (canvas.height - 150).toFloat(),
                    paint
                )
                bmp
            }
            val cImage = requireView().findViewById<PaintLayout>(R.id.paintLayout).getAnnotatedImage()
            cImage?.run {
                // Disabling the button before the save starts keeps a second tap from saving the
                // same image twice. Nothing happens at all when getAnnotatedImage returns null.
                requireView().findViewById<FloatingActionButton>(R.id.fabUploadImage).isEnabled = false
                requireView().findViewById<ProgressBar>(R.id.pbLoading).show()
                viewModel.saveImage(
                    annotate.invoke(this),
                    mRandomId,
                    SaveImageCallback(this@ImageSaveDialogFragment)
                )
            }
        }
        // mBitmap is null only when no bitmap was supplied, because showImage resets it from
        // originalBmp. In that case the dialog closes and the listener is told of the cancel at
        // once.
        val backAction = {
            if (mBitmap == null) {
                dismiss()
                mImageSaveListener?.cancel()
            } else {
                val title = getString(R.string.discard_alert_title)
                val message = getString(R.string.discard_alert_msg)
                val listener = DiscardDialogListener(this)
                val positiveText = getString(R.string.discard)
                val negativeText = getString(R.string.no)

                AlertDialogFragment(title, message, listener, positiveText, negativeText)
                    .show(requireActivity().supportFragmentManager, this::class.java.simpleName)
            }
        }
        // Toggles edit mode: the painting surface accepts strokes only while the colour picker is
        // visible.
        val editAction = {
            if (requireView().findViewById<ColorSeekBar>(R.id.colorPicker).visibility == View.VISIBLE) {
                requireView().findViewById<PaintLayout>(R.id.paintLayout).isEnabled = false
                requireView().findViewById<ColorSeekBar>(R.id.colorPicker).hide()
            } else {
                requireView().findViewById<PaintLayout>(R.id.paintLayout).isEnabled = true
                requireView().findViewById<ColorSeekBar>(R.id.colorPicker).show()
            }
        }
        // Reloads originalBmp into both image views, and fetches again by document id when one is
        // set.
        val resetAction = { showImage() }


        requireView().findViewById<ImageView>(R.id.ivDelete)
            .setOnClickListener { deleteAction() }
        requireView().findViewById<FloatingActionButton>(R.id.fabUploadImage)
            .setOnClickListener { uploadAction() }
        requireView().findViewById<MaterialButton>(R.id.btnBack)
            .setOnClickListener { backAction() }
        requireView().findViewById<ImageView>(R.id.ivEdit)
            .setOnClickListener { editAction() }
        requireView().findViewById<ImageView>(R.id.ivReset)
            .setOnClickListener { resetAction() }

        // Must come before showImage, which copies originalBmp into mBitmap; without this step
        // mBitmap would be cleared to null.
        originalBmp = mBitmap
        showImage()
        if (mBitmap == null) {
            requireView().findViewById<PaintLayout>(R.id.paintLayout).isEnabled = false
        }

        requireView().findViewById<PaintLayout>(R.id.paintLayout).isDrawingCacheEnabled = true
        // Drawing stays off until editAction turns it on, whether or not a bitmap was given.
        requireView().findViewById<PaintLayout>(R.id.paintLayout).isEnabled = false

        setupColorPicker()
        getLocation()
    }

    private fun getLocation() {
        // The progress dialog stays up until one of the dismiss paths below, or
        // GetLocationListener, closes it.
        val progressDialog = RFUtils.showProgressDialog(requireContext())
        mLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // Bails out only when both fine and coarse permission are denied, since either one is
        // enough to continue. When it bails out, mCurrentLocation stays null.
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            progressDialog.dismiss()
            return
        }
        // A cached fix is used at once. Only when it is null is a fresh update requested, and that
        // listener is stored in locationListener so onDestroy can remove it.
        mLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
            if (location != null) {
                mCurrentLocation = location
                progressDialog.dismiss()
            } else {
                // No cached location: wait for one fresh update
                mLocationClient?.requestLocationUpdates(
                    LocationRequest.create(),
                    GetLocationListener(this@ImageSaveDialogFragment, progressDialog).also { locationListener = it },
                    Looper.getMainLooper()
                )
            }
        }
    }

    /**
     * Runs on setup and on reset. A supplied bitmap shows at once and reveals the upload, edit and
     * reset controls. With a document id the stored image is also fetched, and it replaces the
     * supplied one on screen once it is delivered.
     */
    internal fun showImage() {
        mBitmap = originalBmp
        mBitmap?.run {
            requireView().findViewById<ImageView>(R.id.ivDisplayImage).setImageBitmap(this)
            requireView().findViewById<PaintLayout>(R.id.paintLayout).setImage(this)
            view?.findViewById<FloatingActionButton>(R.id.fabUploadImage)?.show()
            requireView().findViewById<ImageView>(R.id.ivEdit).show()
            requireView().findViewById<ImageView>(R.id.ivReset).show()
        }
        if (!mDocId.isNullOrEmpty()) {
            // The callback is relayed through uiScope so the views are changed on the main thread,
            // whatever thread delivers it.
            viewModel.getImage(mDocId ?: "") { bmp ->
                uiScope.launch {
                    requireView().findViewById<ImageView>(R.id.ivDisplayImage).setImageBitmap(bmp)
                    requireView().findViewById<PaintLayout>(R.id.paintLayout).setImage(bmp)
                }
            }
            // Delete appears only for an existing document whose isEditable is exactly true; null
            // counts as not editable.
            if (isEditable == true)
                requireView().findViewById<ImageView>(R.id.ivDelete).show()
        }
    }

    private fun setupColorPicker() {
        // Sets ten positions over the material_colors array with no alpha bar. Each pick goes
        // straight to the painting layer as its annotation colour.
        requireView().findViewById<ColorSeekBar>(R.id.colorPicker).apply {
            maxPosition = 10
            colorSeeds = R.array.material_colors
            setShowAlphaBar(false)
            barMargin = 10f
            barHeight = 5f
            thumbHeight = 30f

            barMargin = 10f

            setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
                override fun onColorChangeListener(
                    color: Int,
                    currentProgress: Int,
                    currentValue: Int
                ) {
                    requireView().findViewById<PaintLayout>(R.id.paintLayout)
                        .setAnnotationColor(color)
                }
            })
        }
    }

    /**
     * Required by RFDrawView.OnDrawingCanvas; this screen does nothing on it.
     */
    override fun drawing() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending uiScope work, such as a getImage result, so it never touches a destroyed
        // view, and the location updates still awaited.
        job.cancel()
        locationListener?.let { mLocationClient?.removeLocationUpdates(it) }
    }
}
