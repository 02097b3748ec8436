/*
 * Serializable equipment summary whose JSON keys are companion constants that other code can
 * reuse; clone builds a new instance field by field.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbEquipmentDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(EQUIPMENT) var equipment: String? = null,
    @SerializedName(CAPACITY) var capacity: Float? = null,
    @SerializedName(EQUIPMENT_TYPE) var equipmentType: String? = null,
) {
    companion object {
        const val ID = "_id"
        const val EQUIPMENT = "equipment"
        const val CAPACITY = "capacity"
        const val EQUIPMENT_TYPE = "equipmentType"

        /**
         * Gives a separate instance holding the same values, so reassigning a field on one leaves
         * the other unchanged.
         */
        fun CbEquipmentDefinition.clone(): CbEquipmentDefinition {
            val clone = CbEquipmentDefinition()
            clone.id = id
            clone.equipment = equipment
            clone.capacity = capacity
            clone.equipmentType = equipmentType
            return clone
        }
    }
}
