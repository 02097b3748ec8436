/*
 * Gson-mapped location record tagged "_gh_location" at construction; getDefinition copies its _id
 * and five fields into a CbLocationDefinition.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

fun CbLocation.getDefinition() : CbLocationDefinition {
    // The arguments are positional, so their order must match CbLocationDefinition's parameters.
    return CbLocationDefinition(_id, locationName, locationType, status, beaconId, alwaysAvailable)
}

data class CbLocation(
    @SerializedName("locationName") var locationName: String? = null,
    @SerializedName("locationType") var locationType: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("beaconId") var beaconId: String? = null,
    @SerializedName("alwaysAvailable") var alwaysAvailable: Boolean? = null
) : CbBaseModel() {
    init {
        type = "_gh_location"
    }
}
