/*
 * Builds the navigation actions available from the location list as NavDirections values for
 * NavController.navigate. Only the details action carries data, putting the id into its Bundle
 * under the "locationId" key. The add action has no arguments, and the settings and file filter
 * actions delegate to NavLocationsDirections.
 */
package com.torrivo.geologist.features.location.locationList

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrivo.geologist.NavLocationsDirections
import com.torrivo.geologist.R
import com.torrivo.geologist.features.files.fragment.FilterArgs

/**
 * The private constructor leaves the companion factories as the only way to get directions.
 */
class LocationListFragmentDirections private constructor() {
  private data class ToLocationDetails(val locationId: String) : NavDirections {
    override fun getActionId(): Int = R.id.toLocationDetails

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("locationId", this.locationId)
      return result
    }
  }

  companion object {
    fun toAddLocation(): NavDirections = ActionOnlyNavDirections(R.id.toAddLocation)

    fun toLocationDetails(locationId: String): NavDirections =
        ToLocationDetails(locationId)

    fun toSettings(): NavDirections = NavLocationsDirections.toSettings()

    fun toFileFilter(inputData: FilterArgs): NavDirections =
        NavLocationsDirections.toFileFilter(inputData)
  }
}
