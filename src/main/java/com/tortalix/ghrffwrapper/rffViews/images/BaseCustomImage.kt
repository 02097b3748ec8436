/*
 * Keeps a form field's images as a JSON array and shows them as a row of cards. Each entry holds
 * an image id under IMAGE and, once known, a Base64 thumbnail under THUMB. pickImage appends a
 * placeholder entry holding only a new id and opens the picker dialog. The shared listener then
 * fills that last entry on upload, drops it on cancel, or removes the tapped entry on delete, and
 * each of these calls renderImages to fetch missing thumbnails and rebuild the row.
 */
package com.tortalix.ghrffwrapper.rffViews.images

import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.common.AlertDialogFragment
import com.tortalix.ghrffwrapper.data.ImageRepo
import com.tortalix.ghrffwrapper.rffViews.CustomImagePickerView
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFCustomField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

abstract class BaseCustomImage(context: Context, elementModel: RFElementModel) : RFCustomField(context, elementModel) {

    /**
     * Each entry is a JSONObject with IMAGE set and THUMB added once a thumbnail exists; pickImage
     * caps the count at five.
     */
    protected var imagesArray = JSONArray()

    /**
     * Index of the thumbnail last tapped in renderImages; delete removes the entry at this index.
     */
    var pos = 0
    /**
     * Shared by the picker dialog opened in pickImage and the viewer dialog opened on a thumbnail
     * tap.
     */
    val listener = object : ImageSaveListener {
        override fun upload(pair: Pair<String, String>) {
            val image = JSONObject()
            image.put(THUMB, pair.first)
            image.put(IMAGE, pair.second)
            // Overwrites the last entry, which is the placeholder pickImage appended; with two
            // entries the new object goes to index 1, the pair's first as THUMB and second as
            // IMAGE.
            imagesArray.put(imagesArray.length() - 1, image)
            renderImages()
            elementListeners.onChange(this@BaseCustomImage, data)
        }

        override fun cancel() {
            Log.d(this::class.java.simpleName, "Cancel")
            val last = imagesArray.getJSONObject(imagesArray.length() - 1)
            // Only an entry still lacking THUMB is an unfinished placeholder, so a finished last
            // image is kept.
            if (!last.has(THUMB)) {
                imagesArray.remove(imagesArray.length() - 1)
            }
            renderImages()
        }

        override fun delete() {
            Log.d(this::class.java.simpleName, "delete")
            imagesArray.remove(pos)
            renderImages()
            elementListeners.onChange(this@BaseCustomImage, data)
        }
    }

    fun pickImage() {
        // At five entries the alert is shown instead and nothing is appended.
        if (imagesArray.length() < 5) {
            // guid yields a new random UUID on every read, so it is read once and the same id goes
            // into the entry and the dialog.
            val docId = guid
            val imgTags = JSONObject()
            imgTags.put(IMAGE, docId)
            imagesArray.put(imgTags)
            ImagePickDialogFragment.getInstance(docId, listener).apply {
                // Non-cancelable, so a back press or outside tap does not dismiss the picker.
                isCancelable = false
            }.show(
                (context as AppCompatActivity).supportFragmentManager,
                CustomImagePickerView.TAG
            )
            elementListeners.onChange(this, data)
        } else {
            val alertDialogFragment = AlertDialogFragment(
                context.getString(R.string.alert),
                context.getString(R.string.images_exceeded),
                null,
                context.getString(R.string.ok)
            )
            alertDialogFragment.show(
                (context as AppCompatActivity).supportFragmentManager,
                this.javaClass.simpleName
            )
        }
    }

    protected fun renderImages() {
        // Runs on Main, where the array is changed, while the database looks the thumbnails up;
        // the entries are taken first, so a delete or pick meanwhile does not shift them.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            val uris = ArrayList<Int>()
            for ((i, image) in (0 until imagesArray.length()).map { imagesArray.getJSONObject(it) }.withIndex()) {
                // A thumbnail that is found is written into the same JSONObject held in
                // imagesArray, so later renders skip the lookup for it.
                if (!image.has(THUMB)) {
                    val selectedUri = image.getString(IMAGE)
                    val thumb = getThumb(selectedUri)
                    if (thumb != null) {
                        image.put(THUMB, thumb)
                    } else uris.add(i)
                }
            }
            // The row is rebuilt from scratch so each card's tag matches its current index after a
            // delete shifts entries.
            withContext(Dispatchers.Main) {
                rootView?.findViewById<LinearLayout>(R.id.list_of_images)?.removeAllViews()
                for (i in 0 until imagesArray.length()) {
                    // inflate view of captured image into layout and set bitmap
                    val custCardView =
                        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.captured_image,
                            null
                        ) as CardView
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Margins on LayoutParams are in pixels, not dp.
                    params.marginStart = 20
                    custCardView.layoutParams = params
                    val imageView = custCardView.findViewById<ImageView>(R.id.captured_image)
                    // An entry whose thumbnail was not found still gets a card, just without a
                    // bitmap.
                    if (imagesArray.getJSONObject(i).has(THUMB))
                        imageView.setImageBitmap(
                            RFUtils.getImageFromBase64(
                                imagesArray.getJSONObject(i).getString(THUMB)
                            )
                        )

                    // The tag carries the entry's index as a string; a tap reads it back into pos
                    // for delete.
                    imageView.tag = i.toString()
                    imageView.setOnClickListener {
                        pos = it.tag.toString().toInt()
                        val image = imagesArray.getJSONObject(pos).getString(IMAGE)
                        ImageSaveDialogFragment.getInstance(
                            null,
                            image,
                            null,
                            elementModel.getStyle().isEditability(),
                            listener
                        )
                            .show(
                                (context as AppCompatActivity).supportFragmentManager,
                                CustomImagePickerView::class.java.simpleName
                            )
                    }

                    rootView?.findViewById<LinearLayout>(R.id.list_of_images)?.addView(custCardView)
                }
            }
        }
    }

    /**
     * Turns ImageRepo's callback into a suspend call that resumes with the image bytes as
     * single-line Base64, or null when the repo returns none.
     */
    private suspend fun getThumb(text: String) = suspendCoroutine<String?> { cont ->
        val imageRepo = RFFFormRender.helper?.let { ImageRepo(it) }
        imageRepo?.getDataImage(text) { cont.resume(it?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }
    }

    companion object {
        const val QUESTION = "question"
        const val ANSWERS = "answers"
        const val VALUE = "value"
        const val VALUE_YES = "OKAY"
        const val VALUE_NO = "NEEDSREPAIR"
        const val GROUP = "group"
        const val COMMENT = "comment"
        const val IMAGES = "images"
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        const val THUMB = "thumbnail"
        const val IMAGE = "image"

        val guid: String
            get() = UUID.randomUUID().toString()
    }
}
