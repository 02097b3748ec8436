/*
 * Loads one saved log and its sample bags from the repositories and exposes each value as LiveData
 * for the log screen. getLog shows the progress bar and fetches the update by id. Its callback
 * then either posts an error alert or fills the readings, author, time and photos.
 * getMaterialSampling fills the bag list from its own callback. getLocationDocById turns the
 * repository's callback fetch into a suspending call. The callbacks assign value, which LiveData
 * allows only on the main thread.
 */
package com.torrivo.geologist.features.location.viewLog

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbMaterialDefinition
import com.torrivo.geologist.R
import com.torrivo.geologist.common.DateUtils
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.getString
import com.torrivo.geologist.features.location.addLog.AddLogViewModel
import com.torrivo.geologist.features.location.addLog.ImageData
import com.torrivo.geologist.features.location.addLog.MaterialSampling
import com.torrivo.geologist.features.location.addLog.MaterialSamplingListAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Read-only view of one saved log (a location update), its sample bags and its photos.
 */
class ViewLogViewModel(app: Application) : BaseViewModel(app) {

    val laserReading = MutableLiveData<String>()
    val currentMaterial = MutableLiveData<CbMaterialDefinition>()
    val materialGrade = MutableLiveData<String>()
    val dip = MutableLiveData<String>()
    val rake = MutableLiveData<String>()
    val azimuth = MutableLiveData<String>()
    val depth = MutableLiveData<String>()
    val updatedBy = MutableLiveData<String>()
    val updatedOn = MutableLiveData<String>()
    /**
     * Holds a View visibility constant. It is GONE from init and VISIBLE while getLog waits.
     */
    val progressBarVisibility = MutableLiveData<Int>()
    val alertMsg = MutableLiveData<Event<AlertInfo>>()
    val materialSamplingList = MutableLiveData<List<MaterialSampling>>()
    val imageList = MutableLiveData<List<ImageData>>()

    /**
     * Bag positions are stored as constants and shown by the names the add-log screen offers.
     */
    private val positionNames = mapOf(
        AddLogViewModel.LEFT_CONST to MaterialSamplingListAdapter.LEFT,
        AddLogViewModel.RIGHT_CONST to MaterialSamplingListAdapter.RIGHT,
        AddLogViewModel.LEFT_CENTER_CONST to MaterialSamplingListAdapter.LEFT_CENTER,
        AddLogViewModel.CENTER_CONST to MaterialSamplingListAdapter.CENTER,
        AddLogViewModel.RIGHT_CENTER_CONST to MaterialSamplingListAdapter.RIGHT_CENTER,
        AddLogViewModel.OTHER_CONST to MaterialSamplingListAdapter.OTHER
    )

    init {
        progressBarVisibility.value = View.GONE
    }

    /**
     * Suspends until the repository's callback runs and resumes with its result, including null.
     * The continuation can be resumed only once, so the callback must run exactly once.
     */
    suspend fun getLocationDocById(docId: String) = suspendCoroutine<CbLocation?> { continuation ->
        locationRepo.getLocationById(docId) { continuation.resume(it) }
    }

    fun getLog(logId: String) {
        // Shown before the fetch and hidden first thing in the callback, so it is hidden again on
        // both outcomes.
        progressBarVisibility.value = View.VISIBLE
        locationRepo.getLocationUpdateById(logId) { log ->
            progressBarVisibility.value = View.GONE
            // A null log posts the error alert and leaves every field unchanged.
            if (log == null) {
                alertMsg.value = Event.message(
                    alertInfo(getString(R.string.error), getString(R.string.error_failed_to_fetch_location_details))
                )
                return@getLocationUpdateById
            }
            laserReading.value = log.data.laserReading
            currentMaterial.value = log.material
            materialGrade.value = log.data.materialGrade
            dip.value = log.data.dip
            rake.value = log.data.rake
            azimuth.value = log.data.azimuth
            depth.value = log.data.depth
            // Null when the log has no updatedBy. Otherwise it is the first and last name joined
            // by one space.
            updatedBy.value = log.updatedBy?.let { "${it.firstName} ${it.lastName}" }
            updatedOn.value = DateUtils.getDateAndTimeToDisplay(log.updatedAt)
            // Each stored image becomes one ImageData built from its thumbnail and full image.
            imageList.value = log.images.map { ImageData(it.thumbnail, it.image) }
        }
    }

    /**
     * Each entry's list index becomes its MaterialSampling index, starting at 0. A position found
     * in positionNames shows its display name, an unknown position shows as stored, and a null
     * position stays null. A null list from the repository sets materialSamplingList to null.
     */
    fun getMaterialSampling(logId: String) {
        materialRepo.getAllMaterialSamplingOfLocationUpdate(logId) { list ->
            materialSamplingList.value = list?.mapIndexed { index, sampling ->
                MaterialSampling(
                    index,
                    sampling.data.bagNo,
                    sampling.data.position?.let { positionNames[it] ?: it }
                )
            }
        }
    }
}
