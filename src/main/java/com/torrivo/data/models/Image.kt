/*
 * Pairs an image reference with its thumbnail as non-null strings, using the same keys as
 * CbUserProfilePic.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class Image(

    @SerializedName(IMAGE)
    val image: String,

    @SerializedName(THUMBNAIL)
    val thumbnail: String,

) {
    companion object {
        const val IMAGE = "image"
        const val THUMBNAIL = "thumbnail"
    }
}
