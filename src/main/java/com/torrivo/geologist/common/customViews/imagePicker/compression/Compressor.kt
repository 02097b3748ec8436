package com.torrivo.geologist.common.customViews.imagePicker.compression

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Re-encodes an image file as a JPEG of the given quality.
 */
class Compressor(private val quality: Int = 80) {

    /**
     * The compressed image as Base64 (no line breaks), or null when the file is not an image.
     */
    fun compressToBase64String(imageFile: File): String? {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath) ?: return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
