/*
 * Runs a pull replication for one company through DatabaseManager and turns its callbacks into
 * LiveData events for the dialog. startReplication has to run before retryReplication, because it
 * stores the company that retryReplication reads back. onCleared detaches the callback from
 * DatabaseManager when the view model is released.
 */
package com.torrivo.geologist.common.alerts

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torrivo.data.DatabaseManager
import com.torrivo.data.DatabaseManager.PullType
import com.torrivo.data.SyncCallback
import com.torrivo.data.models.RemoteCompany
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncStatus
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.base.BaseViewModel

class SyncProgressViewModel(app: Application) : BaseViewModel(app) {

    val syncStatus = MutableLiveData<Event<DESyncStatus>>()
    val isSyncComplete = MutableLiveData<Event<Boolean>>()

    private var company: RemoteCompany? = null


    /**
     * syncCompleted sets LiveData values directly, and LiveData allows that only on the main
     * thread. The other callbacks use postValue, which can be called from any thread.
     */
    val syncCallback = object : SyncCallback {
        override fun syncCompleted() {

            // Completion is set before IDLE, so an observer reacting to IDLE already sees the
            // completed flag.
            isSyncComplete.value = Event.message(true)
            syncStatus.value = Event.message(DESyncStatus.IDLE)

        }

        override fun syncInProgress() {
            syncStatus.postValue(Event.message(DESyncStatus.SYNCING))
        }

        override fun syncFailed() {
            syncStatus.postValue(Event.message(DESyncStatus.OFFLINE))
        }

        override fun syncInOffline() {
            syncStatus.postValue(Event.message(DESyncStatus.OFFLINE))
        }
    }


    fun startReplication(company: RemoteCompany) {
        this.company = company

        // Sync in progress
        isSyncComplete.value = Event.message(false)
        syncStatus.value = Event.message(DESyncStatus.SYNCING)

        DatabaseManager.initialize(getApplication(), company)
        // Running replications are stopped first. The new pull is passed as the lambda that
        // stopAllReplications receives.
        DatabaseManager.stopAllReplications({
            DatabaseManager.startReplication(
                company,
                null,
                CbReplicationType.PULL,
                syncCallback,
                false,
                *arrayOf(PullType.CONFIG, PullType.DEFAULT, PullType.FILE)
            )
        })

    }

    fun retryReplication() {
        // If startReplication has never stored a company, checkNotNull throws
        // IllegalStateException with this message.
        val company = checkNotNull(this.company) { "Cannot start replication without company config" }
        startReplication(company)
    }

    fun stopReplication() {
        DatabaseManager.stopAllReplications()
    }

    override fun onCleared() {
        super.onCleared()

        // Remove listener
        DatabaseManager.removeSyncListener(syncCallback)
    }
}
