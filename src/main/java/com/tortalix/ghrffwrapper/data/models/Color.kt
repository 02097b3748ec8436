/*
 * Holds the outer and inner circle colour strings as one Gson-mapped pair, which Styles nests
 * under its colour key.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * Color: {
 * outerCircle: String,
 * innerCircle: String
 * }
 */
data class Color(@SerializedName(value = OUTER_CIRCLE) val outerCircle: String,
                 @SerializedName(value = INNER_CIRCLE) val innerCircle: String) {
    companion object {
        private const val OUTER_CIRCLE = "outerCircle"
        private const val INNER_CIRCLE = "innerCircle"
    }
}
