/*
 * Loads details for the equipment in cbEquipmentState on an IO coroutine started when the
 * ViewModel is built. It posts display strings for the id, last operator, last update time and
 * last known location into LiveData fields. postValue lets the background coroutine hand values to
 * main-thread observers. Missing values fall back to the R.string.na text.
 */
package com.tortalix.ghrffwrapper.feature.map.equipmentDetails

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.db.mineMap.RepoMineMap
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.torrivo.data_engine.utilites.toDate

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EquipmentDetailsViewModel(
    application: Application,
    private val cbEquipmentState: CbEquipmentState
) : AndroidViewModel(application) {

    private val repoMineMap = RepoMineMap()

    /**
     * Parent of every coroutine launched from ioScope.
     */
    private val mJob: Job = Job()
    private val ioScope = CoroutineScope(mJob + Dispatchers.IO)

    val obsEquipmentId = MutableLiveData<String>()
    val obsLastKnownOperator = MutableLiveData<String>()
    val obsLastKnownLocation = MutableLiveData<String>()
    val obsLastUpdatedAt = MutableLiveData<String>()

    init {
        ioScope.launch {
            val na = application.getString(R.string.na)
            // If the state has no equipment or no id, the !! throws inside the coroutine before
            // any field has been posted.
            val latestTaskProgress =
                repoMineMap.getLatestTaskProgressForEquipment(cbEquipmentState.equipment?.id!!)
            val lastKnownLocation =
                repoMineMap.getLastKnownLocationOfEquipment(cbEquipmentState.equipment?.id!!)

            val locationTime = lastKnownLocation?.updatedAt?.toDate()
            val taskTime = latestTaskProgress?.updatedAt?.toDate()

            obsEquipmentId.postValue(cbEquipmentState.equipment?.equipment)
            // Example: a progress record whose owner is Ann Lee gives "Ann Lee". With no progress
            // record the result is the na text plus a trailing space.
            obsLastKnownOperator.postValue(
                ((latestTaskProgress?.owner?.firstName ?: na)
                        + " "
                        + (latestTaskProgress?.owner?.lastName ?: ""))
            )
            // The na text appears only when updatedAt is null. An updatedAt that cannot be
            // reformatted is shown as the raw string.
            obsLastUpdatedAt.postValue(
                (getDateAndTimeToDisplay(latestTaskProgress?.updatedAt) ?: na)
            )

            // Prefer whichever of the tracked location and the task location is newer
            val tmpLastKnownLocation = if (lastKnownLocation?._id == null || locationTime == null) {
                // With no tracked location, or no usable time on it, the task's location is used,
                // and that may itself be null.
                latestTaskProgress?.location?.locationName
            } else if (taskTime == null){
                lastKnownLocation.locationName
            } else {
                // Example: a tracked time of 10:00 and a task time of 10:05 pick the task
                // location. Equal times keep the tracked location, because before returns false.
                if (locationTime.before(taskTime)) {
                    latestTaskProgress?.location?.locationName
                } else {
                    lastKnownLocation.locationName
                }
            }

            obsLastKnownLocation.postValue((tmpLastKnownLocation ?: na))

        }
    }

    /**
     * Reformats the timestamp as yyyy-MM-dd HH:mm in the device's zone. toDate is given the two
     * zone IDs shown. If it returns null or throws, the input string is returned unchanged, so a
     * null input gives null.
     */
    private fun getDateAndTimeToDisplay(lastUpdatedTime: String?): String? {
        try {
            lastUpdatedTime?.toDate(
                "America/Los_Angeles",
                "UTC"
            )?.let {
                // SimpleDateFormat is not thread-safe, so this instance is built per call and
                // never shared.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                sdf.timeZone = TimeZone.getDefault()

                return sdf.format(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lastUpdatedTime
    }
}
