/*
 * Gives this screen's navigation targets, settings and the file filter with its FilterArgs, by
 * passing each call on to NavLocationsDirections; the private constructor leaves only the
 * companion functions usable.
 */
package com.torrivo.geologist.features.location.addLog

import androidx.navigation.NavDirections

import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.features.files.fragment.FilterArgs

class AddLogFragmentDirections private constructor() {
    companion object {
        fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

        fun toFileFilter(inputData: FilterArgs): NavDirections = NavLocationsDirections.toFileFilter(inputData)
    }
}
