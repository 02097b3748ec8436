/*
 * Builds the list of locations shown to the user and starts database sync. On construction, if a
 * remote company is stored, it initialises DateUtils with the local company configuration, then
 * starts continuous push-and-pull replication over four pull channels plus a secondary replicator,
 * and logs any exception. The first getLocationList call with no search text and an empty cache
 * merges three repository-fed LiveData sources into LocationData rows and caches them. Later calls
 * with search text filter that cache in memory instead of querying the repository again.
 */
package com.torrivo.geologist.features.location.locationList

import android.app.Application
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.torrivo.data.DatabaseManager
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationWithLocationUpdates
import com.torrivo.data.models.CbLocationWithTaskProgress
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.geologist.common.DateUtils
import com.torrivo.geologist.common.Function3
import com.torrivo.geologist.common.LiveDataUtils
import com.torrivo.geologist.common.base.BaseViewModel

class LocationListViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Reassigned to the combined source on the first unfiltered load; later searches set its value
     * directly.
     */
    var locationDataList: MutableLiveData<List<LocationData>> = MutableLiveData()
    var searchText: MutableLiveData<String> = MutableLiveData()
    /**
     * Cache of the most recent combined rows. Searches filter it, and while it is empty, a null or
     * empty search starts a full load.
     */
    private var originalList: List<LocationData> = ArrayList()
    private val locationList = MutableLiveData<List<CbLocation>>()
    private val locationWithLocationUpdates =
        MutableLiveData<List<CbLocationWithLocationUpdates>>()
    private val locationWithTaskProgress = MutableLiveData<List<CbLocationWithTaskProgress>>()
    val progressBarVisibility = MutableLiveData<Int>()

    init {
        progressBarVisibility.value = View.GONE
        prefsRepo.getRemoteCompany()?.let {
            prefsRepo.getLocalCompanyConfiguration()?.let { configuration ->
                DateUtils.init(configuration)
            }
            // Exceptions from starting either replicator are caught and logged, so the view model
            // still finishes constructing without sync.
            try {
                DatabaseManager.startReplication(
                    it,
                    prefsRepo.getLocalCompanyConfiguration(),
                    CbReplicationType.PUSH_AND_PULL,
                    isContinuousSync = true,
                    channelsToPull = *arrayOf(
                        DatabaseManager.PullType.DEFAULT,
                        DatabaseManager.PullType.MAINTENANCE,
                        DatabaseManager.PullType.DATE,
                        DatabaseManager.PullType.LOCATION_UPDATES,
                    )
                )

                DatabaseManager.startSecondaryReplicator(it)
            } catch (e: Exception) {
                Log.d(javaClass.simpleName, "replication gets crashing" + e.message)
            }
        }
    }


    fun getLocationList(searchString: String? = null) {

        searchText.postValue(searchString)
        // Example: a first call with null loads everything; "basalt" then filters the cache; ""
        // afterwards takes the else branch, where contains("") matches every row and restores the
        // full list.
        if (searchString.isNullOrEmpty() && originalList.isEmpty()) {

            // Hidden again inside the combiner once a combined value is computed.
            progressBarVisibility.value = View.VISIBLE

            // combine three lives data and transform it to need data
            locationDataList = LiveDataUtils.combineLatest(
                locationList, locationWithLocationUpdates, locationWithTaskProgress
            ) { t1, t2, t3 ->
                progressBarVisibility.value = View.GONE
                // Each location takes the last update and task-progress entry whose _id matches
                // its own, or null when none matches. The !! on _id and locationName throws if
                // either is missing.
                t1?.map { cbLocation ->
                    val locationUpdate = t2?.findLast { it._id == cbLocation._id }
                    val taskProgress = t3?.findLast { it._id == cbLocation._id }
                    LocationData(
                        cbLocation._id!!,
                        cbLocation.locationName!!,
                        taskProgress?.task?.operation,
                        locationUpdate?.locationUpdatesData?.laserReading,
                        cbLocation.material?.materialName,
                        cbLocation.updatedAt
                    )
                }?.also {
                    // Refreshed on every combined emission, so later searches filter the newest
                    // data.
                    originalList = it
                }
            }

            // The search text is passed to all three queries, though this branch is reached only
            // when it is null or empty.
            getAllLocations(searchString)
            getLocationWithLocationUpdates(searchString)
            getLocationsWithTaskProgress(searchString)
        } else {
            // A null search with a filled cache leaves the current list unchanged.
            searchString?.let { query ->
                locationDataList.value = originalList.filter { location ->
                    location.locationName.contains(query, ignoreCase = true) || location.lastMaterial?.contains(
                        query, ignoreCase = true
                    ) == true || location.lastActivity?.contains(
                        query, ignoreCase = true
                    ) == true
                }
            }
        }


    }

    private fun getAllLocations(searchString: String?) {
        locationRepo.getAllLocation(searchString) {
            locationList.value = it
        }
    }

    private fun getLocationWithLocationUpdates(
        searchString: String? = null
    ) {
        locationRepo.getLocationsWithLatestLocationUpdate(searchString) {
            // A null repository result becomes an empty list, so the combiner's lookups find
            // nothing rather than receiving null.
            locationWithLocationUpdates.value = it ?: emptyList()
        }
    }

    private fun getLocationsWithTaskProgress(
        searchString: String? = null
    ) {
        locationRepo.getLocationsWithLatestTaskProgress(searchString) {
            locationWithTaskProgress.value = it ?: emptyList()
        }
    }

}
