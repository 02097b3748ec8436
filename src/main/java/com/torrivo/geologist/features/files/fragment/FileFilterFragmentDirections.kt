/*
 * Lists the navigation actions available from the filter screen, each delegating to the shared
 * NavLocationsDirections; the private constructor leaves only the companion functions.
 */
package com.torrivo.geologist.features.files.fragment

import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections

class FileFilterFragmentDirections private constructor() {

    companion object {
        fun toSettings(): NavDirections {
            return NavLocationsDirections.toSettings()
        }

        fun toFileFilter(inputData: FilterArgs): NavDirections {
            return NavLocationsDirections.toFileFilter(inputData)
        }
    }
}
