/*
 * Backs a screen that adds a log entry to a location. It holds the form fields as LiveData, checks
 * them, and then saves. saveLog saves each material sampling bag in turn and only then builds and
 * saves one location update carrying the measurements, images and graded material. The same docId
 * is passed to every sampling record and used as the update's _id. location is lateinit, so it
 * must be set (getLocationDocById does this) before saving, and results reach the UI as one-shot
 * Event values in alertMsg and logAdded.
 */
package com.torrivo.geologist.features.location.addLog

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrivo.data.getRandomUDID
import com.torrivo.data.common.shift.getShiftDetails
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.data.models.CbMaterialDefinition
import com.torrivo.data.models.CbMaterialSampling
import com.torrivo.data.models.CbUserDefinition
import com.torrivo.data.models.Data
import com.torrivo.data.models.Image
import com.torrivo.data.models.MaterialSamplingData
import com.torrivo.data.models.getDefinition
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.getString
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.customViews.imagePicker.Image64
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

class AddLogViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Set only by getLocationDocById; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var location: CbLocation

    val laserReading = MutableLiveData<String>()

    val currentMaterial = MutableLiveData<CbMaterialDefinition>()
    val materialGrade = MutableLiveData<String>()

    val dip = MutableLiveData<String>()
    val rake = MutableLiveData<String>()
    val azimuth = MutableLiveData<String>()
    val depth = MutableLiveData<String>()
    val alertMsg = MutableLiveData<Event<AlertInfo>>()
    val logAdded = MutableLiveData<Event<Boolean>>()
    val progressBarVisibility = MutableLiveData<Int>()

    val continueButtonEnabled = MutableLiveData<Boolean>()

    var currentQrCodePos : Int = 0
    val imageList: MutableList<Image64> = mutableListOf()

    /**
     * Generated once per view model, so every saveLog call on the same instance reuses this id.
     */
    val docId = getRandomUDID()
    val materialSamplingList = MutableLiveData<List<MaterialSampling>>()
    /**
     * Resolved on first use inside the save path; throws there if no user is logged in, rather
     * than when the view model is built.
     */
    private val userDefinition: CbUserDefinition by lazy {
        prefsRepo.getLoggedInUser()?.getDefinition()
            ?: throw IllegalStateException("User cannot be null at this point")
    }

    /**
     * The continue button starts disabled and changes only when onDataChange runs.
     */
    init {
        progressBarVisibility.value = View.GONE
        continueButtonEnabled.value = false
    }

    fun saveLog() {
        // Required here are the laser reading, material, grade, dip, rake, azimuth and depth.
        // Images are not checked, unlike areAllMandatoryFieldsFilled.
        if (laserReading.value.isNullOrBlank() || currentMaterial.value == null || materialGrade.value.isNullOrBlank() ||
            dip.value.isNullOrBlank() || rake.value.isNullOrBlank() || azimuth.value.isNullOrBlank() || depth.value.isNullOrBlank()
        ) {
            alertMsg.setValue(
                Event.message(
                    alertInfo(
                        getString(R.string.error),
                        getString(R.string.error_fill_mandatory)
                    )
                )
            )
            return
        }

        viewModelScope.launch {
            progressBarVisibility.value = View.VISIBLE
            // Bags are saved before the location update, so if any bag fails no update is written,
            // and bags saved before it stay saved.
            if (!saveMaterialSampling()) {
                progressBarVisibility.value = View.GONE
                alertMsg.value = Event.message(
                    alertInfo(getString(R.string.error), getString(R.string.error_failed_save_log))
                )
                return@launch
            }
            val data = Data(
                azimuth.value!!,
                depth.value!!,
                dip.value!!,
                laserReading.value!!,
                materialGrade.value!!,
                rake.value!!
            )
            // Only each picked image's docID and thumbnail go into the update.
            val images = ArrayList(imageList.map { Image(it.docID, it.thumbnail) })
            val cbLocationUpdates = CbLocationUpdates(
                data,
                images,
                location.getDefinition(),
                null,
                userDefinition,
                userDefinition
            ).apply {
                _id = docId
                createdAt = getCurrentDateInServerFormat()
                updatedAt = getCurrentDateInServerFormat()
                appSessions = prefsRepo.getCurrentAppSession()?.let { mutableSetOf(it) }
                userSessions = prefsRepo.getCurrentUserSession()?.let { mutableSetOf(it) }
            }
            val grade = materialGrade.value!!
            val currentMat = currentMaterial.value
            // This sets the grade on the same definition object that currentMaterial holds, so the
            // LiveData value now carries the grade too.
            currentMat?.materialGrade = grade
            cbLocationUpdates.material = currentMat
            // The progress bar is hidden on both outcomes. A failure sends logAdded false and also
            // an error alert.
            locationRepo.saveLocationUpdate(cbLocationUpdates) {
                progressBarVisibility.value = View.GONE
                if (it) {
                    logAdded.value = Event.message(true)
                } else {
                    logAdded.value = Event.message(false)
                    alertMsg.value = Event.message(
                        alertInfo(
                            getString(R.string.error),
                            getString(R.string.error_failed_save_log)
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns false only when every field is blank, no bag exists and no image is picked. One
     * entry, such as a single bag, makes it true.
     */
    fun isDataEntered(): Boolean {
        if (laserReading.value.isNullOrBlank() && currentMaterial.value == null && materialGrade.value.isNullOrBlank() &&
            dip.value.isNullOrBlank() && rake.value.isNullOrBlank() &&
            azimuth.value.isNullOrBlank() && depth.value.isNullOrBlank() && materialSamplingList.value.isNullOrEmpty() && imageList.isEmpty()
        ) {
            return false
        }
        return true
    }

    /**
     * Call this after each field or image change so the button follows the form.
     */
    fun onDataChange() {
        continueButtonEnabled.value = areAllMandatoryFieldsFilled()
    }

    /**
     * Requires at least one image but not depth, so the button can be enabled while saveLog still
     * rejects a missing depth.
     */
    private fun areAllMandatoryFieldsFilled(): Boolean {
        if (laserReading.value.isNullOrBlank() || currentMaterial.value == null || materialGrade.value.isNullOrBlank() ||
            dip.value.isNullOrBlank() || rake.value.isNullOrBlank() || azimuth.value.isNullOrBlank() || imageList.isNullOrEmpty()
        ) {
            return false
        }
        return true
    }

    private suspend fun saveMaterialSampling(): Boolean {
        // Missing configuration or shift details throw inside the saveLog coroutine instead of
        // producing the false error path.
        val companyConfiguration = prefsRepo.getLocalCompanyConfiguration()
            ?: throw IllegalStateException("Company Config cannot be null at this point")

        val shiftDetails = getShiftDetails(companyConfiguration)
            ?: throw IllegalStateException("Shift Details cannot be null")

        // Bags with a blank bag number are skipped. Each remaining bag is saved one after another,
        // waiting for its callback; a failed save stops the rest and gives false.
        return materialSamplingList.value?.filter { !it.bagNo.isNullOrBlank() }?.all { ms ->
            val data = MaterialSamplingData(
                ms.bagNo, depth.value, laserReading.value, ms.position?.getPositionConstants()
            )
            // Every bag shares the entered depth and laser reading, the location, docId and the
            // current shift's date and name.
            val cbMaterialSampling = CbMaterialSampling(
                data, location.getDefinition(),
                docId, userDefinition, shiftDetails.shiftDate, shiftDetails.shiftName
            ).apply {
                createdAt = getCurrentDateInServerFormat()
                updatedAt = getCurrentDateInServerFormat()
                appSessions = prefsRepo.getCurrentAppSession()?.let { mutableSetOf(it) }
                userSessions = prefsRepo.getCurrentUserSession()?.let { mutableSetOf(it) }
            }
            // Suspends until the repository callback delivers the save result, which all uses to
            // decide whether to continue.
            suspendCoroutine<Boolean> { saveSampling ->
                materialRepo.saveMaterialSampling(cbMaterialSampling) {
                    saveSampling.resume(it)
                }
            }
        } ?: true
    }

    /**
     * Turns the callback lookup into a suspend call. On success location is stored before
     * resuming. On null the caller gets null and an error alert is posted.
     */
    suspend fun getLocationDocById(docId: String) = suspendCoroutine<CbLocation?> { continuation ->
        locationRepo.getLocationById(docId) {
            if (it != null) {
                location = it
                continuation.resume(it)
            } else {
                continuation.resume(null)
                alertMsg.value = Event.message(
                    alertInfo(getString(R.string.error),
                        getString(R.string.error_failed_to_fetch_location_details))
                )
            }
        }
    }

    fun addBag() {
        val list = materialSamplingList.value?.toMutableList() ?: mutableListOf()
        // The new bag gets one more than the highest number, so bags are numbered 0, 1, 2 in the
        // order they are added and a number stays unique after a bag is dropped.
        list.add(MaterialSampling((list.maxOfOrNull { it.no } ?: -1) + 1))
        // A new list is assigned, not the old one changed, so observers receive a fresh value.
        materialSamplingList.value = list
    }

    /**
     * Maps a display position name (e.g. "Center") to its stored constant (e.g. [CENTER_CONST]).
     */
    private fun String.getPositionConstants(): String {
        // Any name not listed, such as "Top", maps to OTHER_CONST.
        return when (this) {
            "Center" -> CENTER_CONST
            "Left Center" -> LEFT_CENTER_CONST
            "Left" -> LEFT_CONST
            "Right" -> RIGHT_CONST
            "Right Center" -> RIGHT_CENTER_CONST
            else -> OTHER_CONST
        }
    }

    /**
     * Resumes with null when the repository gives null. Otherwise each material is converted to
     * its definition.
     */
    suspend fun getAllMaterial() = suspendCoroutine<List<CbMaterialDefinition>?> {
        materialRepo.getAllMaterial { list ->
            list?.map { m -> m.getDefinition() }.run(it::resume)
        }
    }

    /**
     * Stored position values written into MaterialSamplingData.
     */
    companion object{
        const val LEFT_CENTER_CONST = "LEFT_CENTER"
        const val LEFT_CONST = "LEFT"
        const val RIGHT_CONST = "RIGHT"
        const val RIGHT_CENTER_CONST = "RIGHT_CENTER"
        const val CENTER_CONST = "CENTER"
        const val OTHER_CONST = "OTHER"
    }
}
