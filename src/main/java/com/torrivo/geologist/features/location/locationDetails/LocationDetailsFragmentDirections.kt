/*
 * Builds the navigation actions available from the location details screen as NavDirections, each
 * pairing an action id with an argument Bundle. The private constructor leaves the companion
 * factories as the only entry point. The two log actions are private data classes. The settings
 * and file-filter actions are taken from NavLocationsDirections.
 */
package com.torrivo.geologist.features.location.locationDetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.R
import com.torrivo.geologist.features.files.fragment.FilterArgs

class LocationDetailsFragmentDirections private constructor() {
    private data class ToAddLog(
        val locationId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toAddLog

        override fun getArguments(): Bundle {
            return Bundle().apply {
                putString("locationId", this@ToAddLog.locationId)
            }
        }
    }

    private data class ToViewLog(
        val logId: String,
        val locationId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toViewLog

        /**
         * These keys must match the ones the destination reads, e.g. toViewLog("a", "b") yields
         * logId "a" and locationId "b".
         */
        override fun getArguments(): Bundle {
            return Bundle().apply {
                putString("logId", this@ToViewLog.logId)
                putString("locationId", this@ToViewLog.locationId)
            }
        }
    }

    companion object {
        fun toAddLog(locationId: String): NavDirections = ToAddLog(locationId)

        fun toViewLog(logId: String, locationId: String): NavDirections = ToViewLog(logId,
                locationId)

        fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

        fun toFileFilter(inputData: FilterArgs): NavDirections =
                NavLocationsDirections.toFileFilter(inputData)
    }
}
