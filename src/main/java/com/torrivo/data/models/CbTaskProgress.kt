/*
 * Holds one task-progress record mapped to JSON keys by Gson's @SerializedName, with a nested data
 * payload, task, owner, equipment, shift and both a location and a destination. Every property is
 * nullable and defaults to null, so the class can be built with no arguments. Companion constants
 * repeat the JSON keys as plain strings.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbTaskProgress(
    @SerializedName("action") var action: String? = null,
    @SerializedName("data") var data: CbTaskProgressDataDefinition? = null,
    @SerializedName("destination") var destination: CbLocationDefinition? = null,
    @SerializedName("equipment") var equipment: CbEquipmentDefinition? = null,
    @SerializedName("location") var location: CbLocationDefinition? = null,
    @SerializedName("owner") var owner: CbUserDefinition? = null,
    @SerializedName("task") var task: CbTaskDefinition? = null,
    @SerializedName("shiftDate") var shiftDate: String? = null,
    @SerializedName("shift") var shift: String? = null
) : CbBaseModel() {
    companion object {
        const val TYPE = "_gh_task_progress"

        const val ACTION = "action"
        const val DATA = "data"
        const val DESTINATION = "destination"
        const val EQUIPMENT = "equipment"
        const val LOCATION = "location"
        const val OWNER = "owner"
        const val TASK = "task"
        const val SHIFT_DATE = "shiftDate"
        const val SHIFT = "shift"

        /**
         * No property of this class is serialized under this key.
         */
        const val DELETED = "deleted"
    }
}
