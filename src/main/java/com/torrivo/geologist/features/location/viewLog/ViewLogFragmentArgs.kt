/*
 * Carries the log and location ids passed to the view-log screen as navigation arguments, under
 * the Bundle keys "logId" and "locationId". toBundle writes both strings. fromBundle reads them
 * back and throws IllegalArgumentException if either key is absent or holds null.
 */
package com.torrivo.geologist.features.location.viewLog

import android.os.Bundle

import androidx.navigation.NavArgs

data class ViewLogFragmentArgs(
	val logId: String,
	val locationId: String
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("logId", this.logId)
		result.putString("locationId", this.locationId)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ViewLogFragmentArgs {
			// Sets the class loader before any value is read from the bundle.
			bundle.setClassLoader(ViewLogFragmentArgs::class.java.classLoader)
			val __logId : String?
			if (bundle.containsKey("logId")) {
				__logId = bundle.getString("logId")
				if (__logId == null) {
					throw IllegalArgumentException("Argument \"logId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"logId\" is missing and does not have an android:defaultValue")
			}
			val __locationId : String?
			if (bundle.containsKey("locationId")) {
				__locationId = bundle.getString("locationId")
				if (__locationId == null) {
					throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
			}
			return ViewLogFragmentArgs(__logId, __locationId)
		}
	}
}
