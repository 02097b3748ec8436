/*
 * Holds the configuration record for locations, with flags, a delimiter, the lists of allowed
 * states, types, priorities and statuses, and an owner, all mapped by Gson through the
 * companion-object keys. Like CbLocation, it marks itself with its own TYPE when constructed.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel
import java.util.ArrayList

data class CbLocationConfiguration(
    @SerializedName(BEACON_APPLICABLE) val beaconApplicable: Boolean? = null,
    @SerializedName(CUT_SHEET_APPLICABLE) val cutSheetApplicable: Boolean? = null,
    @SerializedName(DELIMITER) val delimiter: String? = null,
    @SerializedName(LOCATION_STATES) val locationStates: ArrayList<ConfigValue>? = null,
    @SerializedName(LOCATION_TYPES) val locationTypes: ArrayList<ConfigValue>? = null,
    @SerializedName(PRIORITIES) val priorities: ArrayList<ConfigValue>? = null,
    @SerializedName(STATUS) val status: ArrayList<ConfigValue>? = null,
    @SerializedName(OWNER) val owner: CbUserDefinition? = null
) : CbBaseModel() {

    /**
     * Sets the inherited type field to TYPE, which keeps this record distinct from CbLocation's
     * type value.
     */
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_location_configuration"
        const val BEACON_APPLICABLE = "beaconApplicable"
        const val CUT_SHEET_APPLICABLE = "cutSheetApplicable"
        const val DELIMITER = "delimiter"
        const val LOCATION_STATES = "locationStates"
        const val LOCATION_TYPES = "locationTypes"
        const val STATUS = "status"
        const val PRIORITIES = "priorities"
        const val OWNER = "owner"
    }
}
