/*
 * Describes one material sampling record as four optional text fields that Gson reads from and
 * writes to JSON keys named by the companion constants.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class MaterialSamplingData(
    @SerializedName(BAG_NO)
    var bagNo: String? = null,

    @SerializedName(DEPTH)
    var depth: String? =  null,

    @SerializedName(LASER_READING)
    var laserReading: String? = null,

    @SerializedName(POSITION)
    var position: String? = null,
) {
    companion object {
        const val BAG_NO = "bagNo"
        const val DEPTH = "depth"
        const val LASER_READING = "laserReading"
        const val POSITION = "position"
    }
}
