/*
 * A flat summary of a location with no base class and no type field, filled in by
 * CbLocation.getDefinition.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class CbLocationDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(LOCATION_NAME) var locationName: String? = null,
    @SerializedName(LOCATION_TYPE) var locationType: String? = null,
    @SerializedName(STATUS) var status: String? = null,
    @SerializedName(BEACON_ID) var beaconId: String? = null,
    @SerializedName(ALWAYS_AVAILABLE) var alwaysAvailable: Boolean? = null
) {
    companion object {
        /**
         * This key is "_id", while every other key here matches its property name.
         */
        const val ID = "_id"
        const val LOCATION_NAME = "locationName"
        const val LOCATION_TYPE = "locationType"
        const val STATUS = "status"
        const val BEACON_ID = "beaconId"
        const val ALWAYS_AVAILABLE = "alwaysAvailable"
    }
}
