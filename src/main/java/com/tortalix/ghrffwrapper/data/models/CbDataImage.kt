package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * An image or PDF a form holds: the file is the document's attachment named after name.
 */
data class CbDataImage(
    @SerializedName("name") var name: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("parentId") var parentId: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null,
    @SerializedName("shiftDate") var shiftDate: String? = null,
    @SerializedName("shift") var shift: String? = null,
    @SerializedName("owner") var owner: Any? = null
) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_data_image"
    }
}
