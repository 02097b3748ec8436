/*
 * Keeps a row of image cards after an add button and a list of caller-defined records in step, so
 * the record at an index belongs to the card at that index. A listener does the rest: it supplies
 * new records through a callback, turns each record into a bitmap and hears taps. Call setListener
 * before adding or loading images, since cards made without a listener get no bitmap and no tap
 * handler.
 */
package com.torrivo.geologist.common.customViews.imagePicker

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.torrivo.geologist.R

class ImagePicker<T : ImagePicker.ImageMeta> : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private val imageContainer: LinearLayout by lazy { findViewById(R.id.llContainer) }
    private var listener: ImagePickerListener<T>? = null
    /**
     * Parallel to imageContainer's children: entry i pairs with child i.
     */
    private val imageList = mutableListOf<T>()

    init {
        initialize()
    }

    open class ImageMeta

    interface ImagePickerListener<T: ImageMeta> {
        /**
         * Implementations pass the new record to onComplete when it is ready; this default never
         * calls it, so the add button does nothing.
         */
        fun onAddImage(onComplete: (T) -> Unit){}
        fun imageFormatter(image: T): Bitmap?
        fun onImageSelected(image: T, position: Int)
    }

    /** Reports the tapped card's index at the tap, so images removed before it count. */
    private val onImageTapped = OnClickListener { view ->
        val position = imageContainer.indexOfChild(view.parent as View)
        listener?.onImageSelected(imageList[position], position)
    }

    private fun initialize() {
        // With attachToRoot true, inflate returns this picker, so the lookup searches the whole
        // picker for the add button.
        inflater.inflate(R.layout.layout_image_picker, this, true)
            .findViewById<ImageView>(R.id.ivAddImage)
            .setOnClickListener {
                listener?.onAddImage { image ->
                    createCapturedImageView().apply {
                        listener?.let {
                            setImageBitmap(it.imageFormatter(image))
                            addImage(image)
                            setOnClickListener(onImageTapped)
                        }
                    }
                }
            }
    }

    /**
     * Inflates with a null root, so the card's params are set here, then appends it to the end of
     * imageContainer and returns its inner ImageView for binding.
     */
    private fun createCapturedImageView(): ImageView =
        (inflater.inflate(R.layout.layout_captured_image,null) as MaterialCardView).let { imageView ->
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also {
                // This value is in pixels, not dp.
                it.marginEnd = 16
                imageView.layoutParams = it
                imageContainer.addView(imageView)
            }

            imageView.findViewById<ImageView>(com.torrivo.data.R.id.ivImage)
        }


    private fun addImage(image: T) {
        imageList.add(image)
    }

    fun setListener(listener: ImagePickerListener<T>) {
        this.listener = listener
    }

    fun hideAddImageOption() {
        findViewById<ImageView>(R.id.ivAddImage).visibility = View.GONE
    }

    fun showAddImageOption() {
        findViewById<ImageView>(R.id.ivAddImage).visibility = View.VISIBLE
    }

    /**
     * position must be valid in both the list and the container; the list write throws first,
     * before any view changes.
     */
    fun updateImage(imageData: T, position: Int) {
        imageList[position] = imageData
        listener?.let {
            // Container children are the card views wrapping each captured image
            imageContainer.getChildAt(position)
                .findViewById<ImageView>(com.torrivo.data.R.id.ivImage)
                .setImageBitmap(it.imageFormatter(imageData))
        }
    }

    fun removeImage(pos: Int){
        imageList.removeAt(pos)
        // Removing the same index from both keeps them paired; later cards shift down by one.
        imageContainer.removeViewAt(pos)
    }

    fun setImageList(list: List<T>){
        imageContainer.removeAllViews()
        imageList.clear()
        imageList.addAll(list)
        // One card per record in list order, e.g. three records give children 0 to 2.
        list.forEach { image ->
            createCapturedImageView().apply {
                listener?.let {
                    setImageBitmap(it.imageFormatter(image))
                    setOnClickListener(onImageTapped)
                }
            }
        }
    }
}
