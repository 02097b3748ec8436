/*
 * Gives the add-location screen its navigation actions by delegating to the shared
 * NavLocationsDirections ones; the private constructor leaves only these companion functions.
 */
package com.torrivo.geologist.features.location.addLocation

import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.features.files.fragment.FilterArgs

class AddLocationFragmentDirections private constructor() {
  companion object {
    fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

    fun toFileFilter(inputData: FilterArgs): NavDirections =
        NavLocationsDirections.toFileFilter(inputData)
  }
}
