/*
 * Holds the one required navigation argument, locationId, writes it into a Bundle under the key
 * "locationId" and reads it back from a Bundle with checks.
 */
package com.torrivo.geologist.features.location.addLog

import android.os.Bundle

import androidx.navigation.NavArgs

data class AddLogFragmentArgs(
    val locationId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("locationId", this.locationId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddLogFragmentArgs {
            bundle.classLoader = AddLogFragmentArgs::class.java.classLoader
            // Reading throws IllegalArgumentException both when the key is absent and when it maps
            // to null, so a built instance always holds a non-null id.
            val __locationId : String?
            if (bundle.containsKey("locationId")) {
                __locationId = bundle.getString("locationId")
                if (__locationId == null) {
                    throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
            }
            return AddLogFragmentArgs(__locationId)
        }
    }
}
