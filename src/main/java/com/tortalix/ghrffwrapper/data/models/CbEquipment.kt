package com.tortalix.ghrffwrapper.data.models

/**
 * Positional arguments must match the CbEquipmentDefinition constructor order exactly.
 */
fun CbEquipment.getDefinition() : CbEquipmentDefinition {
    return CbEquipmentDefinition(_id, equipment, capacity, equipmentType)
}
