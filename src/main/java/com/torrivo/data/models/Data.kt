/*
 * Holds six Gson-mapped string fields; depth, dip and the other number-like values stay strings,
 * so any arithmetic needs parsing first.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson builds it without running the constructor, so a missing key
 * leaves that non-null field null.
 */
data class Data(

    @SerializedName(AZIMUTH)
    val azimuth: String,
    @SerializedName(DEPTH)
    val depth: String,
    @SerializedName(DIP)
    val dip: String,
    @SerializedName(LASER_READING)
    val laserReading: String,
    @SerializedName(MATERIAL_GRADE)
    val materialGrade: String,
    @SerializedName(RAKE)
    val rake: String

    ) {
    companion object {
        const val AZIMUTH = "azimuth"
        const val DEPTH = "depth"
        const val DIP = "dip"
        const val LASER_READING = "laserReading"
        const val MATERIAL_GRADE = "materialGrade"
        const val RAKE = "rake"
    }
}
