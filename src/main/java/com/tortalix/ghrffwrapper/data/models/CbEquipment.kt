/*
 * Gson-mapped equipment record; getDefinition copies its _id and three fields into a
 * CbEquipmentDefinition.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

fun CbEquipment.getDefinition() : CbEquipmentDefinition {
    return CbEquipmentDefinition(_id, equipment, capacity, equipmentType)
}

data class CbEquipment(
    @SerializedName("equipment") var equipment: String? = null,
    @SerializedName("capacity") var capacity: Float? = null,
    @SerializedName("equipmentType") var equipmentType: String? = null
) : CbBaseModel() {
    /**
     * Stamps the "_gh_equipment" type tag on each instance built through a constructor.
     */
    init {
        type = "_gh_equipment"
    }
}
