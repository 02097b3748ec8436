/*
 * Supplies the file preview screen's navigation actions, forwarding settings and file filter
 * requests to the shared NavLocationsDirections builders.
 */
package com.torrivo.geologist.features.files.fragment

import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections

class FilePreviewFragmentDirections private constructor() {
    companion object {
        fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

        fun toFileFilter(inputData: FilterArgs): NavDirections = NavLocationsDirections.toFileFilter(inputData)
    }
}
