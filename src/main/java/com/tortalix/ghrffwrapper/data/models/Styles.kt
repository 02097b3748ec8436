/*
 * Wraps a single Color, so Gson reads the nested colour object into Styles.color.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
* Styles: {
 * color: Object as Color
 * }
 */
data class Styles(@SerializedName(value = COLOR) val color: Color ) {
    companion object {
        private const val COLOR = "color"
    }

}
