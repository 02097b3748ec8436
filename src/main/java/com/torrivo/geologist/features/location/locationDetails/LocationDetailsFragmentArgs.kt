/*
 * Carries the one required locationId navigation argument for the location details screen,
 * converting it to and from a Bundle under the key "locationId". toBundle and fromBundle must use
 * the same key to round-trip the value, and fromBundle throws IllegalArgumentException when the
 * value is absent.
 */
package com.torrivo.geologist.features.location.locationDetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocationDetailsFragmentArgs(
    val locationId: String
) : NavArgs {
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("locationId", this@LocationDetailsFragmentArgs.locationId)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = LocationDetailsFragmentArgs::class.java.classLoader
            val __locationId : String?
            if (bundle.containsKey("locationId")) {
                __locationId = bundle.getString("locationId")
                // A key that is present but maps to null is still rejected, because locationId is
                // non-null.
                if (__locationId == null) {
                    throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
            }
            return LocationDetailsFragmentArgs(__locationId)
        }
    }
}
