/*
 * Carries the filter screen's one required argument, a FilterArgs stored in a Bundle under
 * "input_data". toBundle writes it as Parcelable or Serializable, depending on which interface
 * FilterArgs implements. fromBundle reads it back and rejects a missing key, a null value or a
 * type with neither interface.
 */
package com.torrivo.geologist.features.files.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class FileFilterFragmentArgs(
    val inputData: FilterArgs,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FilterArgs::class.java)) {
            result.putParcelable("input_data", this.inputData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterArgs::class.java)) {
            result.putSerializable("input_data", this.inputData as Serializable)
        } else {
            throw UnsupportedOperationException(FilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FileFilterFragmentArgs {
            // Set before reading so that the stored object can be rebuilt with this app's classes.
            bundle.classLoader = FileFilterFragmentArgs::class.java.classLoader
            val __inputData: FilterArgs?
            if (!bundle.containsKey("input_data")) {
                throw IllegalArgumentException("Required argument \"input_data\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(FilterArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        FilterArgs::class.java)
                ) {
                    throw UnsupportedOperationException(FilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Cast to a nullable type so that a stored null reaches the explicit check
                    // below instead of failing the cast.
                    __inputData = bundle.get("input_data") as FilterArgs?
                    if (__inputData == null) {
                        throw IllegalArgumentException("Argument \"input_data\" is marked as non-null but was passed a null value.")
                    } else {
                        return FileFilterFragmentArgs(__inputData)
                    }
                }
            }
        }
    }
}
