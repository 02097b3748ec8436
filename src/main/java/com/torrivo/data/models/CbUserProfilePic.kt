/*
 * Pairs an image document id with a thumbnail string, both non-null.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class CbUserProfilePic(
    @SerializedName(IMAGE_DOC_ID)
    val imageDocId: String,

    @SerializedName(THUMBNAIL)
    val thumbnail: String
) {
    companion object {
        /**
         * The id is stored under the key "image", not under its property name.
         */
        const val IMAGE_DOC_ID = "image"
        const val THUMBNAIL = "thumbnail"
    }
}
