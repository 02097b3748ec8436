package com.torrivo.geologist.common.customViews.imagePicker

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Reads the image behind a gallery Uri or a camera file path into a Bitmap; the Uri wins when
 * both are given.
 */
class UriToImage(
    private val uri: Uri?,
    private val imagePath: String? = null,
    private val contentResolver: ContentResolver
) {
    val bitmap: Bitmap
        get() = checkNotNull(
            if (uri != null) contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            else BitmapFactory.decodeFile(imagePath)
        ) { "No image at ${uri ?: imagePath}" }
}
