/*
 * Runs in one of two modes, chosen by the IS_NEW_IMAGE extra. In the new-image mode it decodes the
 * picked image and shows it. On Save it compresses the image and stores a new image document with
 * the full image as a PNG attachment, puts an Image64 holding the thumbnail into the shared
 * IntentResultSingleton under RESULT_KEY, and broadcasts that key. In the view mode it reads an
 * Image64 from the same singleton by the index in the IMAGE64 extra, loads the stored bytes by its
 * docID and shows them, and Delete removes the document. Every exit goes through answer, which
 * broadcasts and then finishes.
 */
package com.torrivo.geologist.features.viewImage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.button.MaterialButton
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.getRandomUDID
import com.torrivo.data.models.CbImageDocument
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.R
import com.torrivo.geologist.common.IntentResultSingleton
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.compressBitmap
import com.torrivo.geologist.common.customViews.imagePicker.Image64
import com.torrivo.geologist.common.customViews.imagePicker.ImageConstants
import com.torrivo.geologist.common.customViews.imagePicker.ImageUtils
import com.torrivo.geologist.common.customViews.imagePicker.compression.Compressor
import kotlinx.coroutines.launch

//uploads a picked image as an image document with the image as its attachment, or shows a stored one and
//deletes it; the caller hears the result by the local broadcast ImageConstants.INTENT_FILTER_IMAGE
class ImageActivity : AppCompatActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { ImageViewModel(application) }).get(ImageViewModel::class.java)
    }

    /**
     * The shared holder is cast to Image64 here without a runtime check, so every value read or
     * written through it in this activity is taken to be an Image64.
     */
    @Suppress("UNCHECKED_CAST")
    private val singleton get() = IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        // A missing extra counts as false, so the activity then opens in the view-and-delete mode.
        val isNewImage = intent.getBooleanExtra(ImageConstants.IS_NEW_IMAGE, false)
        findViewById<MaterialButton>(R.id.btnSave).isVisible = isNewImage
        // Delete shows only for a stored image, and only if the caller did not pass HIDE_DELETE as
        // true.
        findViewById<MaterialButton>(R.id.btnDelete).isVisible = !isNewImage && !intent.getBooleanExtra(ImageConstants.HIDE_DELETE, false)
        if (isNewImage) {
            // the gallery sends a Uri, the camera the path of the file it wrote
            val bitmap = if (intent.getStringExtra(ImageConstants.REQUEST_TYPE) == ImageConstants.REQUEST_TYPE_GALLERY) {
                viewModel.imageUri = intent.getParcelableExtra(ImageConstants.IMAGE_DATA)
                ImageUtils.getBitmap(viewModel.imageUri!!, contentResolver)
            } else {
                viewModel.imageFile = intent.getStringExtra(ImageConstants.IMAGE_DATA)
                ImageUtils.getBitmap(viewModel.imageFile!!, contentResolver)
            }
            findViewById<ImageView>(R.id.ivImage).setImageBitmap(bitmap)
            // The button is disabled on the first tap so that a second tap cannot start a second
            // upload; it is enabled again only when the save fails.
            findViewById<MaterialButton>(R.id.btnSave).setOnClickListener { it.isEnabled = false; upload(bitmap) }
        } else {
            // A missing index arrives as -1; the !! on the next use then needs the singleton to
            // have returned an Image64 for it.
            viewModel.image64 = singleton.getData(intent.getIntExtra(ImageConstants.IMAGE64, -1))
            lifecycleScope.launch {
                // A null result from getImage leaves the image view empty.
                viewModel.getImage(viewModel.image64!!.docID)?.let {
                    findViewById<ImageView>(R.id.ivImage).setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size))
                }
            }
            findViewById<MaterialButton>(R.id.btnDelete).setOnClickListener {
                viewModel.deleteImageDocument(viewModel.image64!!.docID)
                // The broadcast carries only the delete flag, not an image key.
                answer(Intent(ImageConstants.INTENT_FILTER_IMAGE).putExtra(ImageConstants.IMAGE_SHOULD_DELETE, true))
            }
        }
    }

    /**
     * The upload runs on lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    private fun upload(bitmap: Bitmap) = lifecycleScope.launch {
        // the image and its thumbnail, both scaled down, as Base64 PNG
        val images = compressBitmap(bitmap, Compressor())
        val docId = getRandomUDID()
        // The document id also names the attachment, so an id "abc" gives the file "abc.png".
        val name = "$docId.png"
        // Both the PARENT_ID and "imageCategory" extras are required, and the !! throws if either
        // is missing.
        val document = CbImageDocument(name, intent.getStringExtra(ImageConstants.PARENT_ID)!!, intent.getStringExtra("imageCategory")!!).apply {
            _id = docId
            createdAt = getCurrentDateInServerFormat()
            updatedAt = createdAt
            appSessions = viewModel.getAppSessions()
            userSessions = viewModel.getUserSessions()
        }
        // If compression returned null, the && stops before saveImageDocument, so nothing is
        // stored and the failure branch runs. Otherwise the full image is decoded from Base64 back
        // into bytes for the blob.
        if (images != null && viewModel.saveImageDocument(document.apply { addBlobs(CbBlob(name, Base64.decode(images.first, Base64.NO_WRAP), "image/png")) })) {
            // Every upload writes the same fixed slot, so the caller has to read it after each
            // broadcast, before the next upload replaces it.
            singleton.setData(RESULT_KEY, Image64(docId, images.second))
            answer(Intent(ImageConstants.INTENT_FILTER_IMAGE)
                .putExtra(ImageConstants.REQUEST_TYPE, ImageConstants.REQUEST_TYPE_UPLOAD)
                .putExtra(ImageConstants.IMAGE64, RESULT_KEY))
        } else {
            Toast.makeText(this@ImageActivity, R.string.error_failed_to_save_image, Toast.LENGTH_SHORT).show()
            findViewById<MaterialButton>(R.id.btnSave).isEnabled = true
        }
    }

    /**
     * The broadcast is sent before finish, so the caller hears the result while this activity is
     * still being closed.
     */
    private fun answer(result: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(result)
        finish()
    }

    companion object {
        private const val RESULT_KEY = 15
    }
}
