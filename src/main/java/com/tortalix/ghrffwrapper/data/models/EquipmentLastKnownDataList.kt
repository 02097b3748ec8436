package com.tortalix.ghrffwrapper.data.models

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * The equipments' last known details as the company server sends them; kept as they came.
 */
data class EquipmentLastKnownDataList(
    @SerializedName("data") var data: JsonArray? = null
)
