/*
 * Holds the form state for creating a location and saves it as a new CbLocation. Views write the
 * field LiveData values and call onDataChange to toggle the continue button. saveLocation checks
 * the mandatory fields, builds a document id from the name, asks the repository whether that id
 * exists, then builds and adds the location, reporting through alertMsg, progressBarVisibility and
 * locationAdded. Repository callbacks are wrapped with suspendCoroutine so these steps run in
 * order inside one coroutine.
 */
package com.torrivo.geologist.features.location.addLocation

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrivo.data.getRandomUDID
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbMaterialDefinition
import com.torrivo.data.models.getDefinition
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.getString
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddLocationViewModel(app: Application) : BaseViewModel(app) {

    val locationRamp = MutableLiveData<String>()
    val locationElevation = MutableLiveData<String>()
    val locationHeading = MutableLiveData<String>()
    val locationName = MutableLiveData<String>()
    val currentMaterial = MutableLiveData<CbMaterialDefinition>()
    val locationState = MutableLiveData<String>()
    val locationType = MutableLiveData<String>()
    val locationStatus = MutableLiveData<String>()

    val alertMsg = MutableLiveData<Event<AlertInfo>>()
    val locationAdded = MutableLiveData<Event<Boolean>>()
    val progressBarVisibility = MutableLiveData<Int>()
    val continueButtonEnabled = MutableLiveData<Boolean>()
    /**
     * postValue queues the false for the main thread, so reading value right after construction
     * can still give null.
     */
    val isUserForcedLocationUpdate = MutableLiveData<Boolean>().apply { postValue(false) }

    var locationConfig: CbLocationConfiguration? = null

    init {
        progressBarVisibility.value = View.GONE
        continueButtonEnabled.value = false
        viewModelScope.launch {
            // The configuration loads asynchronously, so locationConfig stays null until this
            // coroutine resumes, or when none is stored yet. A save then uses "-" as the delimiter
            // in the document id.
            locationConfig = getLocationConfiguration()
        }
    }

    fun saveLocation() {

        if (!areAllMandatoryFieldsFilled()) {
            alertMsg.value = Event.message(alertInfo(getString(R.string.error), getString(R.string.error_fill_mandatory)))
            return
        }

        viewModelScope.launch {
            val user = prefsRepo.getLoggedInUser()
                ?: throw IllegalStateException("LoggedInUser cannot be null at this point")

            // Spaces in the name become the delimiter: "North Pit" gives "location:North_Pit" with
            // delimiter "_", or "location:North-Pit" with no config. A random id is used only when
            // the name is null.
            val  docId = "location:${locationName.value?.replace(" " , (locationConfig?.delimiter ?: "-")) ?: getRandomUDID()}" // docId formatted as per location config
            progressBarVisibility.value = View.VISIBLE

            // An id already in use stops the save with an alert before the location object is
            // built; the progress bar is hidden again on this exit and in the save callback.
            if (isDocumentIdAlreadyPresent(docId)) {
                progressBarVisibility.value = View.GONE
                alertMsg.value = Event.message(alertInfo(getString(R.string.app_name), getString(R.string.error_location_doc_id_already_exists)))
                return@launch
            }

            val name = locationName.value
            val type = locationType.value
            val elevation = locationElevation.value
            val heading = locationHeading.value
            val ramp = locationRamp.value
            val state = locationState.value
            val status = locationStatus.value
            val location = CbLocation(
                locationName = name,
                locationType = type,
                material = currentMaterial.value,
                state = state,
                status = status,
                elevation = elevation,
                heading = heading,
                rampOrLevel = ramp,
                owner = user.getDefinition()
            ).apply {
                _id = docId
                createdAt = getCurrentDateInServerFormat()
                updatedAt = getCurrentDateInServerFormat()
            }


            // The progress bar hides on both outcomes; only success fires locationAdded, while a
            // failure shows an alert instead.
            locationRepo.addLocation(location) { success ->
                progressBarVisibility.value = View.GONE
                if (!success) {
                    alertMsg.value = Event.message(alertInfo(getString(R.string.error), getString(R.string.error_failed_to_save_location)))
                    return@addLocation
                }
                locationAdded.value = Event.message(success)
            }

        }
    }

    /**
     * Returns true as soon as any single field has non-blank text or a material is chosen,
     * including the optional ramp, elevation and heading.
     */
    fun isDataEntered(): Boolean {
        return (!locationRamp.value.isNullOrBlank()
                || !locationElevation.value.isNullOrBlank()
                || !locationHeading.value.isNullOrBlank()
                || !locationHeading.value.isNullOrBlank()
                || !locationName.value.isNullOrBlank()
                || currentMaterial.value != null
                || !locationState.value.isNullOrBlank()
                || !locationType.value.isNullOrBlank()
                || !locationStatus.value.isNullOrBlank())
    }

    fun onDataChange() {
        continueButtonEnabled.value = areAllMandatoryFieldsFilled()
    }

    /**
     * Name, material, state, type and status must be set, with blank strings counted as empty;
     * ramp, elevation and heading are not required.
     */
    private fun areAllMandatoryFieldsFilled(): Boolean {
        return !locationName.value.isNullOrBlank()
                && currentMaterial.value != null
                && !locationState.value.isNullOrBlank()
                && !locationType.value.isNullOrBlank()
                && !locationStatus.value.isNullOrBlank()
    }


    /**
     * The caller suspends until the repository callback runs, then gets true for any returned
     * location and false for null.
     */
    private suspend fun isDocumentIdAlreadyPresent(docId: String): Boolean {
        return suspendCoroutine {
            locationRepo.getLocationById(docId) { location ->
                it.resume(location != null)
            }
        }
    }

    suspend fun getLocationConfiguration(): CbLocationConfiguration? {
        return suspendCoroutine { continuation ->
            locationRepo.getLocationConfiguration {
                continuation.resume(it)
            }
        }
    }

    /**
     * Maps each material to its definition; a null list from the repository comes back as null.
     */
    suspend fun getAllMaterial(): List<CbMaterialDefinition>? {
        return suspendCoroutine { continuation ->
            materialRepo.getAllMaterial { list ->
                continuation.resume(list?.map { it.getDefinition() })
            }
        }
    }

    /**
     * Splits the name on "-" and compares the parts with ramp, elevation and heading. With
     * "R1-200-N" and fields "R1", "200", "N" it posts false; changing heading to "S" posts true. A
     * name without "-" posts nothing, and with only two parts the result is false only when
     * heading is also null.
     */
    fun isLocationUpdated() {
        locationName.value?.let {
            val l = it.split("-")
            if (l.size > 1)
                isUserForcedLocationUpdate.postValue(!(l[0] == locationRamp.value && l[1] == locationElevation.value && l.getOrNull(2) == locationHeading.value))
        }
    }
}
