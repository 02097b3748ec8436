package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * Both fields are nullable, so null means the value was never set.
 */
data class CbMineMapAttachment(
    @SerializedName(ALLOW_ATTACHMENTS)
    var allowAttachments: Boolean? = null,
    @SerializedName(MAP_TYPE)
    var mapType: String? = null
) : CbBaseModel() {
    init {
        // Tags each instance with TYPE at construction.
        type = TYPE
    }

    companion object {
        const val ALLOW_ATTACHMENTS = "allowAttachments"
        const val MAP_TYPE = "mapType"
        const val TYPE = "_gh_mine_map"
        const val TYPE_DXF = "DXF"
    }
}
