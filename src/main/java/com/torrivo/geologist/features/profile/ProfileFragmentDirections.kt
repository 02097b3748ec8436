/*
 * Supplies the profile screen's navigation directions by delegating both settings and file-filter
 * actions to the shared NavLocationsDirections actions.
 */
package com.torrivo.geologist.features.profile

import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.features.files.fragment.FilterArgs

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class ProfileFragmentDirections private constructor() {
  companion object {
    fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

    fun toFileFilter(inputData: FilterArgs): NavDirections = NavLocationsDirections.toFileFilter(inputData)
  }
}
