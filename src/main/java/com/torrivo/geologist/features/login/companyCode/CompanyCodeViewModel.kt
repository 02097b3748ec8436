/*
 * Runs the company-code screen: the entered code is trimmed and looked up through loginRepo, and a
 * missing network or missing code produces a one-shot alert instead. A found company is published
 * in remoteCompany with its sync URL switched to WebSocket. saveRemoteCompanyDetails persists that
 * published company. cacheConfigs waits for configRepo and stores any configuration returned.
 */
package com.torrivo.geologist.features.login.companyCode

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.RemoteCompany
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.getString
import com.torrivo.geologist.common.isNetworkAvailable
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.base.BaseViewModel

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CompanyCodeViewModel(app: Application) : BaseViewModel(app) {

    val companyCode = MutableLiveData<String>()
    val alertMessage: MutableLiveData<Event<AlertInfo>> = MutableLiveData()
    val progressBarVisibility = MutableLiveData<Int>()
    val remoteCompany = MutableLiveData<Event<RemoteCompany>>()

    init {
        progressBarVisibility.value = View.GONE
        // Prefills the field with the code of a previously saved company, or null if none is
        // stored.
        companyCode.value = prefsRepo.getRemoteCompany()?.code
    }

    fun validateCompanyCode() {

        // Clearing both outputs drops the result of any earlier attempt, so observers receive null
        // here.
        remoteCompany.value = null
        alertMessage.value = null

        if(!isNetworkAvailable()) {
            alertMessage.value = Event.message(
                alertInfo(
                    title = getString(R.string.no_internet_title),
                    message = getString(R.string.no_internet_message)
                )
            )
            return
        }

        // Only a null code reaches the empty-code alert; a blank one such as "  " trims to "" and
        // is still sent.
        companyCode.value?.trim()?.let { company ->
            progressBarVisibility.value = View.VISIBLE
            loginRepo.fetchCompanyDetails(company) {
                progressBarVisibility.value = View.GONE
                if(it != null) {
                    // The sync endpoint is reached over the WebSocket scheme
                    it.syncUrl = it.syncUrl.replace("http", "ws")
                    remoteCompany.value = Event.message(it)
                } else {
                    alertMessage.value = Event.message(
                        alertInfo(
                            title = getString(R.string.error),
                            message = getString(R.string.error_enter_valid_company_code)
                        )
                    )
                }
            }
        } ?: run {
            alertMessage.value = Event.message(
                alertInfo(
                    title = getString(R.string.error),
                    message = getString(R.string.error_enter_company_code)
                )
            )
        }
    }

    fun saveRemoteCompanyDetails() {
        // Does nothing until a fetch succeeds, since validateCompanyCode resets this value to
        // null.
        remoteCompany.value?.currentMessage()?.let { prefsRepo.saveRemoteCompany(it) }
    }

    suspend fun cacheConfigs() {
        // Suspends until the callback fires; a null configuration is not saved.
        suspendCoroutine<CbCompanyConfiguration?> {
            configRepo.getCompanyConfiguration { config ->
                it.resume(config)
            }
        }?.let {
            prefsRepo.saveLocalCompanyConfiguration(it)
        }
    }
}
