/*
 * Loads one mine location's display fields once, at construction, on an IO coroutine, and exposes
 * them as four LiveData strings for data binding. Values come from the location or from the
 * repository's latest task progress and material history for its id, with the na string as the
 * fallback.
 */
package com.tortalix.ghrffwrapper.feature.map.locationDetails

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.db.mineMap.RepoMineMap
import com.tortalix.ghrffwrapper.data.models.CbLocationDefinition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocationDetailsViewModel(application: Application, cbLocation: CbLocationDefinition) :
    AndroidViewModel(application) {

    private val repoMineMap = RepoMineMap()
    private val mJob = Job()
    /**
     * Coroutines launched here are children of mJob, so cancelling it stops the load.
     */
    private val ioScope = CoroutineScope(mJob + Dispatchers.IO)

    val obsLocation = MutableLiveData<String?>()
    val obsLastKnownOperator = MutableLiveData<String?>()
    val obsLastKnownActivity = MutableLiveData<String?>()
    val obsMaterial = MutableLiveData<String?>()


    init {
        // Values are posted rather than set, since this block runs off the main thread.
        ioScope.launch {
            val na = application.getString(R.string.na)
            val lastTaskProgressForLocation = repoMineMap.getLatestTaskProgressForLocation(cbLocation.id!!)
            val locationMaterialHistory = repoMineMap.getLocationMaterialHistory(cbLocation.id!!)

            obsLocation.postValue(cbLocation.locationName)
            // With no task progress or owner this gives the na string and a trailing space;
            // otherwise it gives the first name, a space, then the last name.
            obsLastKnownOperator.postValue(
                "${lastTaskProgressForLocation?.owner?.firstName ?: application.getString(R.string.na)} ${lastTaskProgressForLocation?.owner?.lastName ?: ""}"
            )
            obsLastKnownActivity.postValue(
                lastTaskProgressForLocation?.task?.operation ?: na
            )
            obsMaterial.postValue(
                locationMaterialHistory?.material?.materialName ?: na
            )
        }
    }


}
