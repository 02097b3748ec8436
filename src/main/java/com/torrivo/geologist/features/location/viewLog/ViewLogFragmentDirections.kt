/*
 * Exposes navigation actions from the view-log screen, one to settings and one to the file filter
 * with FilterArgs, each delegating to NavLocationsDirections; the private constructor leaves only
 * these companion functions.
 */
package com.torrivo.geologist.features.location.viewLog

import androidx.navigation.NavDirections

import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.features.files.fragment.FilterArgs

class ViewLogFragmentDirections private constructor() {
	companion object {
		fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

		fun toFileFilter(inputData: FilterArgs): NavDirections =
				NavLocationsDirections.toFileFilter(inputData)
	}
}
