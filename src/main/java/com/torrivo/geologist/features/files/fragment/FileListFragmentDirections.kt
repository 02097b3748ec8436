/*
 * Builds the navigation actions for the file list screen: file preview uses a local action id with
 * no arguments, while settings and file filter delegate to the shared NavLocationsDirections
 * builders.
 */
package com.torrivo.geologist.features.files.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.R

class FileListFragmentDirections private constructor() {
    companion object {
        fun toFilePreview(): NavDirections = ActionOnlyNavDirections(R.id.toFilePreview)

        fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

        fun toFileFilter(inputData: FilterArgs): NavDirections = NavLocationsDirections.toFileFilter(inputData)
    }
}
