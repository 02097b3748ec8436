/*
 * A location as it sits inside other documents, keyed by its "_id" field; every field defaults to
 * null, so missing JSON keys stay null.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbLocationDefinition(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("locationName") var locationName: String? = null,
    @SerializedName("locationType") var locationType: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("beaconId") var beaconId: String? = null,
    @SerializedName("alwaysAvailable") var alwaysAvailable: Boolean? = null
)
