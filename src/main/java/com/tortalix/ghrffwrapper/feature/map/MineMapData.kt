package com.tortalix.ghrffwrapper.feature.map

import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.data.models.CbLocationDefinition

/**
 * One row of the map's lists: a location, or an equipment with its last-known state.
 */
data class MineMapData(
    val cbLocation: CbLocationDefinition? = null,
    val cbEquDefinition: CbEquipmentState? = null
)
