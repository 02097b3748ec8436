/*
 * Geofence document with a GeoJSON geometry, plus an extension that reduces a geometry to a single
 * Maps LatLng.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

import com.google.android.gms.maps.model.LatLng

val Geometry.latLng: LatLng
    get() = if (type == "Point") {
        // GeoJSON puts longitude first, so the indexes are swapped: [8.5, 47.3] gives LatLng(47.3,
        // 8.5).
        val coordinates = this.coordinates as List<Double>
        LatLng(coordinates[1], coordinates[0])
    } else {
        // Any type other than "Point", including null, is read as a polygon and yields the first
        // vertex of its first ring, not a centre.
        val coordinates = this.coordinates as List<List<List<Double>>>
        LatLng(coordinates[0][0][1], coordinates[0][0][0])
    }

data class CbGeoFence(
    @SerializedName("location") var location: CbLocationDefinition? = null,
    @SerializedName("deleted") var isDeleted: Boolean? = null,
    @SerializedName("geometry") var geometry: Geometry? = null
) : CbBaseModel() {
    init {
        type = "_gh_geofence"
    }
}

/** GeoJSON: a point is [lng, lat], a polygon a list of rings of such points. */
data class Geometry(
    @SerializedName("type") var type: String? = null,
    @SerializedName("coordinates") var coordinates: Any? = null
)
