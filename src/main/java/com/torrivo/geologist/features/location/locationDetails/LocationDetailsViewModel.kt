/*
 * Loads one location's details and turns them into text LiveData that the screen can observe.
 * getLocationDocById wraps the repository callback in a suspending call. It fills the name, state,
 * material, ramp, elevation, heading, status and update-time fields, and only then returns the
 * location. getLocationLogs fills the log list and dip, azimuth and laser, while
 * getLatestTaskUpdate fills operation. The three loads write separate fields, so they can be
 * called in any order. Blank or missing values become the not-available string.
 */
package com.torrivo.geologist.features.location.locationDetails

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.geologist.R
import com.torrivo.geologist.common.DateUtils
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.getString
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationDetailsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Set only by getLocationDocById, and only when the repository returns no location.
     */
    val alertMessage = MutableLiveData<Event<AlertInfo>>()

    val locationName = MutableLiveData<String>()
    val operation = MutableLiveData<String>()
    val lastState = MutableLiveData<String>()
    val materialInfo = MutableLiveData<String>()
    val ramp = MutableLiveData<String>()
    val elevation = MutableLiveData<String>()
    val heading = MutableLiveData<String>()
    val status = MutableLiveData<String>()
    val updatedAt = MutableLiveData<String>()

    /**
     * These three come from the first entry of the location's logs in getLocationLogs, not from
     * the location document.
     */
    val dip = MutableLiveData<String>()
    val azimuth = MutableLiveData<String>()
    val laser = MutableLiveData<String>()

    val locationLogs = MutableLiveData<List<CbLocationUpdates>>()

    suspend fun getLocationDocById(docId: String): CbLocation? =
            suspendCoroutine { cont ->
                locationRepo.getLocationById(docId) { location ->
                    if (location != null) {
                        // Returns the string itself, or null when it is null or blank
                        fun String?.nonBlankString(): String? {
                            return if (this?.trim()?.isNotEmpty() == true) {
                                return this
                            } else {
                                null
                            }
                        }

                        val notAvailable = getString(R.string.not_available)
                        // viewModelScope runs on the main thread, which setting value needs. It
                        // also gives a coroutine where getLocationConfiguration can suspend inside
                        // this plain callback.
                        viewModelScope.launch {
                            locationName.value = location.locationName.nonBlankString()
                                    ?: getString(R.string.not_available)
                            lastState.value = location.state.nonBlankString() ?: notAvailable
                            materialInfo.value = location.material?.materialName.nonBlankString()
                                    ?: notAvailable
                            ramp.value = location.rampOrLevel.nonBlankString() ?: notAvailable
                            elevation.value = location.elevation.nonBlankString() ?: notAvailable
                            heading.value = location.heading.nonBlankString() ?: notAvailable

                            // The numeric or coded status is looked up in the configuration's
                            // status list. For example, if location.status is "A" and the list
                            // holds an entry with value "A" and title "Active", this shows
                            // "Active". No match, or no configuration, shows not-available.
                            status.value = getLocationConfiguration()?.status
                                    ?.firstOrNull { it.value == location.status }
                                    ?.title ?: notAvailable

                            updatedAt.value = DateUtils.getDateAndTimeToDisplay(location.updatedAt)
                                    ?: notAvailable

                            // Resumed last, so the suspended caller gets the location only after
                            // every field above is set.
                            cont.resume(location)
                        }
                    } else {
                        // The caller gets null, and the screen is shown an error alert instead of
                        // any detail fields.
                        cont.resume(null)

                        alertMessage.value = Event.message(
                                alertInfo(
                                        getString(R.string.error),
                                        getString(R.string.error_failed_to_fetch_location_details)
                                )
                        )
                    }
                }
            }

    fun getLocationLogs(locationId: String) {
        locationRepo.getLocationUpdatesOfLocation(locationId) {
            // Published even when null or empty, so the list view also reflects a location with no
            // logs.
            locationLogs.value = it
            if (!it.isNullOrEmpty()) {
                // The first entry is treated as the latest, and its data supplies the three
                // readings shown.
                val latestLog = it.first()

                dip.value = latestLog.data.dip
                azimuth.value = latestLog.data.azimuth
                laser.value = latestLog.data.laserReading
            } else {
                // With no logs, all three readings show the not-available string instead of
                // keeping older values.
                dip.value = getString(R.string.not_available)
                azimuth.value = getString(R.string.not_available)
                laser.value = getString(R.string.not_available)
            }
        }
    }

    fun getLatestTaskUpdate(locationId: String) {
        taskRepo.getLatestTaskProgressOfLocation(locationId) {
            // A null progress, a null task or a null operation all fall back to not-available.
            operation.value = it?.task?.operation ?: getString(R.string.not_available)
        }
    }

    /**
     * Turns the callback-based configuration lookup into a suspending call, resuming with whatever
     * the repository returns, including null.
     */
    private suspend fun getLocationConfiguration(): CbLocationConfiguration? =
            suspendCoroutine { cont ->
                locationRepo.getLocationConfiguration { locConfig ->
                    cont.resume(locConfig)
                }
            }
}
