/*
 * Holds one equipment list row: a PARENT heading carrying a type name, or a CHILD carrying map
 * data.
 */
package com.tortalix.ghrffwrapper.feature.map.equipmentDetails

import com.tortalix.ghrffwrapper.feature.map.MineMapData

data class EquipmentData(
    var equipmentType: String,
    val data: MineMapData? = null,
    var type: Int
) {
    companion object {
        const val PARENT: Int = 0
        const val CHILD: Int = 1
    }
}
