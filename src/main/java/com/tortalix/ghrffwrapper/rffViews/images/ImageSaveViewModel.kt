/*
 * Builds a JPEG image document from a bitmap, stamps it with the current form context held in
 * RFFFormRender, and hands it to ImageRepo; it also reads saved images back as bitmaps. saveImage
 * encodes the full image once as the document's blob, and again as a 160-pixel-wide base64
 * thumbnail that is returned with the saved id. The repo is created lazily on first use, so
 * RFFFormRender.helper must be set before either call or the !! throws.
 */
package com.tortalix.ghrffwrapper.rffViews.images

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.data.ImageRepo
import com.tortalix.ghrffwrapper.data.models.CbDataImage
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import java.io.ByteArrayOutputStream

class ImageSaveViewModel(app: Application) : AndroidViewModel(app) {

    private val imageRepo by lazy { ImageRepo(RFFFormRender.helper!!) }

    /**
     * Saves bmp as a JPEG image document with the form's category, parent, shift and owner, under
     * randomId. result gets the thumbnail in base64 and the document's id, or null when it failed.
     */
    fun saveImage(bmp: Bitmap, randomId: String?, result: (Pair<String, String>?) -> Unit) {
        val dataImage = CbDataImage().also {
            it.category = RFFFormRender.imageCategory
            it.parentId = RFFFormRender.parentId
            it.name = "${RFFFormRender.parentId}_${getCurrentDateInServerFormat()}"
            it.mimeType = MIME_TYPE
            it.createdAt = getCurrentDateInServerFormat()
            // Copied instead of reading the clock a second time, so both stamps are equal.
            it.updatedAt = it.createdAt
            it.shiftDate = RFFFormRender.shiftDate
            it.shift = RFFFormRender.shiftName
            it.owner = RFFFormRender.owner
            it._id = randomId
        }
        dataImage.addBlobs(CbBlob(dataImage.name!!, bmp.toJpeg(), MIME_TYPE))
        // The height keeps the aspect ratio with integer division, multiplying first: 1600x1200
        // gives 160*1200/1600 = 120, while a 4000x20 strip would give 0, which maxOf lifts to 1.
        val thumbnail = Bitmap.createScaledBitmap(bmp, THUMB_WIDTH, maxOf(1, THUMB_WIDTH * bmp.height / bmp.width), true)
        val thumb = Base64.encodeToString(thumbnail.toJpeg(), Base64.NO_WRAP)
        // result gets null when the repo answers null, or answers with a document that has no id.
        imageRepo.saveDataImage(dataImage, bmp) { saved -> result(saved?._id?.let { Pair(thumb, it) }) }
    }

    fun getImage(docId: String, result: (Bitmap?) -> Unit) {
        // Null bytes, or bytes that BitmapFactory cannot decode, reach result as null.
        imageRepo.getDataImage(docId) { bytes -> result(bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }) }
    }

    private fun Bitmap.toJpeg() =
        ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    class Factory(private val mContext: Application) : ViewModelProvider.AndroidViewModelFactory(mContext) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ImageSaveViewModel(mContext) as T
    }

    companion object {
        private const val MIME_TYPE = "image/jpeg"
        private const val THUMB_WIDTH = 160
    }
}
