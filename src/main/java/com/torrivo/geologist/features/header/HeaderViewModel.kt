/*
 * Holds the header's display state: the user's name, profile picture, last sync time and whether a
 * sync is running. Construction registers the view model as a sync listener with DatabaseManager,
 * and onCleared unregisters it. Each sync callback sets the syncing flag, and only a completed
 * sync refreshes the shown time. User details load once at construction and arrive through
 * repository callbacks.
 */
package com.torrivo.geologist.features.header

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.torrivo.data.DatabaseManager
import com.torrivo.data.SyncCallback
import com.torrivo.geologist.common.DateUtils
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.base.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HeaderViewModel(app: Application) : BaseViewModel(app), SyncCallback {

    val profilePic = MutableLiveData<Event<ByteArray>>()
    val name = MutableLiveData<String>()
    val lastSyncTime = MutableLiveData<String>()
    private val isSyncing = MutableLiveData<Boolean>()
    /**
     * The raw flag stays private so observers see it only through this view, which skips repeated
     * equal values such as two false results in a row.
     */
    val isSyncingDistinct: LiveData<Boolean> = Transformations.distinctUntilChanged(isSyncing)


    init {
        DatabaseManager.addSyncListener(this)
        setLastSyncTime()
        // Construction throws IllegalStateException if no logged-in user or user id is stored yet.
        updateUserDetails()
    }

    override fun syncCompleted() {
        this.setLastSyncTime()
        isSyncing.value = false
    }

    override fun syncFailed() {
        isSyncing.value = false
    }

    override fun syncInOffline() {
        isSyncing.value = false
    }

    override fun syncInProgress() {
        isSyncing.value = true
    }

    // Does nothing until a sync time has been stored
    private fun setLastSyncTime() = prefsRepo.getLastSyncTime()?.run {
        // The stored epoch millis become an ISO-style UTC string with a literal Z, which is the
        // text form DateUtils parses; postValue lets this run from any thread.
        val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val serverTime = serverFormat.format(Date(this))
        DateUtils.getDateAndTimeToDisplay(serverTime)?.let { lastSyncTime.postValue(it) }
    }

    private fun updateUserDetails() = with(prefsRepo.getLoggedInUser() ?: error("User Details cannot be null at this stage")) {
        val id = _id ?: error("User Details cannot be null at this stage")
        userRepo.getUserLive(id) {
            it?.let {
                name.value = it.firstName + " " + it.lastName
                it.userProfilePic?.imageDocId?.let {
                    // The picture is wrapped in an Event, and a failed fetch posts null so the
                    // fallback icon shows.
                    imageRepo.getImage(it) { ba -> profilePic.value = if (ba != null) Event.message(ba) else null }
                } ?: run { profilePic.value = null } // no picture: the fallback icon
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        DatabaseManager.removeSyncListener(this)
    }

    fun getDownLoadStatus() = prefsRepo.getDownloadStatus()

}
