/*
 * Holds one location record that Gson reads and writes through the SerializedName keys kept in the
 * companion object, and marks itself with the TYPE discriminator when built. The getDefinition
 * extension reduces it to a CbLocationDefinition with six summary fields, dropping material,
 * state, elevation, heading, rampOrLevel and owner.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbLocation(
    @SerializedName(LOCATION) var location: String? = null,
    @SerializedName(LOCATION_NAME) var locationName: String? = null,
    @SerializedName(LOCATION_TYPE) var locationType: String? = null,
    @SerializedName(MATERIAL) var material: CbMaterialDefinition? = null,
    @SerializedName(STATE) var state: String? = null,
    @SerializedName(STATUS) var status: String? = null,
    @SerializedName(BEACON_ID) var beaconId: String? = null,
    @SerializedName(ALWAYS_AVAILABLE) var alwaysAvailable: Boolean? = null,
    @SerializedName(ELEVATION) var elevation: String? = null,
    @SerializedName(HEADING) var heading: String? = null,
    @SerializedName(RAMP_OR_LEVEL) var rampOrLevel: String? = null,
    @SerializedName(OWNER) var owner: CbUserDefinition? = null
) : CbBaseModel() {

    /**
     * Sets the inherited type field on every constructor call; since all parameters have defaults,
     * Kotlin also emits a no-argument constructor that runs this block.
     */
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_location"
        const val LOCATION = "location"
        const val LOCATION_NAME = "locationName"
        const val LOCATION_TYPE = "locationType"
        const val MATERIAL = "material"
        const val STATE = "state"
        const val STATUS = "status"
        const val BEACON_ID = "beaconId"
        const val ALWAYS_AVAILABLE = "alwaysAvailable"
        const val ELEVATION = "elevation"
        const val HEADING = "heading"
        const val RAMP_OR_LEVEL = "rampOrLevel"
        const val OWNER = "owner"
        const val DELETED = "deleted"
        /**
         * These are the expected values for status, but the field is a plain String, so nothing
         * here enforces them.
         */
        const val STATUS_ACTIVE = "ACTIVE"
        const val STATUS_INACTIVE = "INACTIVE"
    }
}

/**
 * Arguments are passed by position, so they must follow the parameter order of
 * CbLocationDefinition; null values are copied across unchanged.
 */
fun CbLocation.getDefinition(): CbLocationDefinition {
    return CbLocationDefinition(this._id, this.locationName, this.locationType, this.status, this.beaconId, this.alwaysAvailable)
}
