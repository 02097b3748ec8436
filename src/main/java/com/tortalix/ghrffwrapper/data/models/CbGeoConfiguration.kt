/*
 * Gson models for the geo configuration document: nullable frequency, expiration and zoom
 * settings, a map tile description, and the source geofence settings kept as raw JSON.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbGeoConfiguration(
    @SerializedName("gpsDocumentExpiration")
    val gpsDocumentExpiration: Int? = null,
    @SerializedName("gpsHistoryFrequency")
    val gpsHistoryFrequency: Int? = null,
    @SerializedName("sourceGeofence")
    val sourceGeofence: SourceGeofence? = null,
    @SerializedName("locationsRefreshFrequency")
    val locationsRefreshFrequency: Int? = null,
    @SerializedName("mapTile")
    val mapTile: MapTile? = null,
    @SerializedName("tilesApplicable")
    val tilesApplicable: Boolean? = null
) : CbBaseModel() {

    init {
        // TYPE is this document kind's tag, and the init sets it on every constructed instance.
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_geo_configuration"
    }
}

/** The source geofence settings, kept as they came. */
typealias SourceGeofence = com.google.gson.JsonObject

data class MapTile(
    @SerializedName("origin") val origin: List<Double>? = null,
    @SerializedName("defaultZoom") val defaultZoom: Int? = null,
    @SerializedName("minZoom") val minZoom: Int? = null,
    @SerializedName("maxZoom") val maxZoom: Int? = null
)
