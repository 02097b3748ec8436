package com.torrivo.geologist.common.customViews.imagePicker

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri

object ImageUtils {

    /**
     * converts a uri to a bitmap. Note that this is usually used with a gallery pick,
     * not a camera capture
     */
    @JvmStatic
    fun getBitmap(uri: Uri, contentResolver: ContentResolver): Bitmap {
        // Only the uri is given, and the path stays null.
        return UriToImage(uri, null, contentResolver).bitmap
    }
    /**
     * retrieves a bitmap directly from an image path. Note that this is usually used with
     * a camera capture
     * @return bitmap
     */
    @JvmStatic
    fun getBitmap(imagePath: String, contentResolver: ContentResolver): Bitmap {
        // This is the same conversion as above, with the path set instead of the uri.
        return UriToImage(null, imagePath, contentResolver).bitmap

    }
}
