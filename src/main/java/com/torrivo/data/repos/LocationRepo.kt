/*
 * Gives access to locations, their updates, task progress and location configuration by routing
 * every call to a lazily created CouchbaseDataSource. Most methods forward arguments and callback
 * unchanged. The two latest-entry queries instead post-process the source's list, collapsing rows
 * that share an _id to the one with the greatest updatedAt before calling back. A null list from
 * the source passes through as null.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.LocationDataSource
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.data.models.CbLocationWithLocationUpdates
import com.torrivo.data.models.CbLocationWithTaskProgress

class LocationRepo: LocationDataSource {
    /**
     * Built from DatabaseManager.cbHelper on first use and reused afterwards.
     */
    private val couchbaseDataSource =
        lazy { CouchbaseDataSource(DatabaseManager.cbHelper) }


    override fun getLocationsWithLatestTaskProgress(
        searchStr: String?,
        res: (List<CbLocationWithTaskProgress>?) -> Unit
    ) {
        // The source may return several rows per location; rows (A, t=5), (A, t=9), (B, t=3)
        // become (A, t=9), (B, t=3), ordered by where each _id first appears.
        couchbaseDataSource.value.getLocationsWithLatestTaskProgress(searchStr) { locationsWithLatestTP ->
            // Keep only the most recently updated entry for each document id
            res.invoke(locationsWithLatestTP?.groupBy { it._id }
                ?.map { (_, taskProgressList) ->
                    taskProgressList.maxByOrNull {
                        // Every row needs updatedAt, since a null throws. groupBy never yields an
                        // empty group, so the outer !! on maxByOrNull cannot fail, and on a tie
                        // the first row wins.
                        it.updatedAt!!
                    }!!
                })

        }
    }

    override fun getLocationsWithLatestLocationUpdate(
        searchStr: String?,
        res: (List<CbLocationWithLocationUpdates>?) -> Unit
    ) {
        // Same collapse as above: one row per _id, keeping the latest updatedAt, which here must
        // also be non-null.
        couchbaseDataSource.value.getLocationsWithLatestLocationUpdate(searchStr) { locationsWithLatestLocationUpdate ->
            // Keep only the most recently updated entry for each document id
            res.invoke(locationsWithLatestLocationUpdate?.groupBy { it._id }
                ?.map { (_, locationUpdatesList) ->
                    locationUpdatesList.maxByOrNull {
                        it.updatedAt!!
                    }!!
                })

        }
    }

    override fun getLocationConfiguration(res: (CbLocationConfiguration?) -> Unit) {
        couchbaseDataSource.value.getLocationConfiguration(res)
    }

    override fun getLocationUpdatesOfLocation(
        locationId: String,
        res: (List<CbLocationUpdates>?) -> Unit
    ) {
        // Unlike the two methods above, this list is passed back without being collapsed per _id.
        couchbaseDataSource.value.getLocationUpdatesOfLocation(locationId, res)
    }


    override fun getAllLocation(searchStr: String?, res: (List<CbLocation>?) -> Unit) {
        couchbaseDataSource.value.getAllLocation(searchStr, res)
    }

    override fun getLocationById(id: String, res: (CbLocation?) -> Unit) {
        couchbaseDataSource.value.getLocationById(id, res)
    }

    override fun addLocation(location: CbLocation, res: (Boolean) -> Unit) {
        couchbaseDataSource.value.addLocation(location, res)
    }

    override fun saveLocationUpdate(locationUpdates: CbLocationUpdates, res: (Boolean) -> Unit) {
        couchbaseDataSource.value.saveLocationUpdate(locationUpdates, res)
    }

    override fun getLocationUpdateById(
        locationUpdateId: String,
        res: (CbLocationUpdates?) -> Unit
    ) {
        couchbaseDataSource.value.getLocationUpdateById(locationUpdateId, res)
    }

}
