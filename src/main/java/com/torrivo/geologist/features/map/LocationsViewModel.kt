/*
 * Exposes an alert channel and returns the company configuration stored locally, read through the
 * preferences repository from the base view model.
 */
package com.torrivo.geologist.features.map

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel

class LocationsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Each alert is wrapped in an Event, and the wrapped AlertInfo may itself be null.
     */
    val alertMsg = MutableLiveData<Event<AlertInfo?>>()

    fun getCompanyConfiguration(): CbCompanyConfiguration? {
        return prefsRepo.getLocalCompanyConfiguration()
    }
}
