/*
 * Supplies the NavDirections for the settings screen's actions: toProfile and toFileList wrap
 * their action ids with no arguments, while toSettings and toFileFilter delegate to the shared
 * NavLocationsDirections.
 */
package com.torrivo.geologist.features.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.R
import com.torrivo.geologist.features.files.fragment.FilterArgs

/**
 * The private constructor leaves only the companion functions usable.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)

    fun toFileList(): NavDirections = ActionOnlyNavDirections(R.id.toFileList)

    fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

    fun toFileFilter(inputData: FilterArgs): NavDirections =
        NavLocationsDirections.toFileFilter(inputData)
  }
}
