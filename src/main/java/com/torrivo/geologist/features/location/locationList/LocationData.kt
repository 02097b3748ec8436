package com.torrivo.geologist.features.location.locationList

/**
 * One row of the location list: a location with its latest activity, laser reading and material.
 */
data class LocationData(
    val id: String,
    val locationName: String,
    val lastActivity: String?,
    val lastLaser: String?,
    val lastMaterial: String?,
    val lastUpdatedAt: String?
)
