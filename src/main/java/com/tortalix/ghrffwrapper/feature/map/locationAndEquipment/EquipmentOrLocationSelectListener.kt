package com.tortalix.ghrffwrapper.feature.map.locationAndEquipment

import com.tortalix.ghrffwrapper.feature.map.MineMapData

/**
 * Told of a tap on a row of the location list or of the equipment list.
 */
interface EquipmentOrLocationSelectListener {
    fun onSelected(data: MineMapData)
    fun onEquipmentSelected(data: MineMapData?)
}
