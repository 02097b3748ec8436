package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

/**
 * The short form of a device that sessions keep.
 */
data class CbDeviceDefinition(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("deviceId") var deviceId: String? = null,
    @SerializedName("name") var name: String? = null
)
