/*
 * Reads and writes locations and their location updates, delivering every result through a
 * callback. List results are nullable, so callers must handle null separately from an empty list.
 * The two search methods at the end take an optional search string and pair each location with
 * task progress or location update data.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.data.models.CbLocationWithLocationUpdates
import com.torrivo.data.models.CbLocationWithTaskProgress

interface LocationDataSource : BaseDataSource {

    /**
     * Reports only success or failure, so the caller gets no stored id back.
     */
    fun saveLocationUpdate(
        locationUpdates: CbLocationUpdates,
        res: (success: Boolean) -> Unit
    )

    fun addLocation(
        location: CbLocation,
        res: (success: Boolean) -> Unit
    )

    /**
     * searchStr is nullable, and what null means is left to the implementation.
     */
    fun getAllLocation(
        searchStr: String?,
        res: (
            locationList: List<CbLocation>?
        ) -> Unit
    )

    fun getLocationById(
        id: String,
        res: (
            location: CbLocation?
        ) -> Unit
    )

    /**
     * Looks up by the update's own id; to get updates by location id, use
     * getLocationUpdatesOfLocation.
     */
    fun getLocationUpdateById(
        locationUpdateId: String,
        res: (
            locationUpdate: CbLocationUpdates?
        ) -> Unit
    )

    fun getLocationUpdatesOfLocation(
        locationId: String,
        res: (
            locationUpdatesList: List<CbLocationUpdates>?
        ) -> Unit
    )

    fun getLocationConfiguration(
        res: (
            location: CbLocationConfiguration?
        ) -> Unit
    )

    fun getLocationsWithLatestTaskProgress(
        searchStr: String?,
        res: (locationWithTaskProgressList: List<CbLocationWithTaskProgress>?) -> Unit
    )

    fun getLocationsWithLatestLocationUpdate(
        searchStr: String?,
        res: (locationWithLocationUpdateList: List<CbLocationWithLocationUpdates>?) -> Unit
    )
}
