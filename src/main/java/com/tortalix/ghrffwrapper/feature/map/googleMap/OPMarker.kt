package com.tortalix.ghrffwrapper.feature.map.googleMap

import android.graphics.Bitmap

/**
 * What an equipment marker's info window shows.
 */
data class OPMarker(
    val user: String? = null,
    val markerName: String? = null,
    val currentState: String? = null,
    val quantity: Number? = null,
    val supportingEquipment: Number? = null,
    val icon: Bitmap? = null
)
