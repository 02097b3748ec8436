package com.torrivo.geologist.common.base

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.torrivo.data.common.shift.getShiftDetails
import com.torrivo.data.getRandomUDID
import com.torrivo.data.models.CbAppSession
import com.torrivo.data.models.CbAppVersionHistory
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbOsVersionHistory
import com.torrivo.data.models.getDefinition
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.common.getDeviceId
import com.torrivo.geologist.common.getDeviceName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("PrivatePropertyName")
class LifeCycleListener(private val context: Application) : LifecycleObserver {

    companion object {
        internal val TAG = LifeCycleListener::class.java.simpleName
    }

    private val job = Job()
    /**
     * Each lifecycle callback launches its own coroutine on IO, so repository calls stay off the
     * main thread. The device check from ON_CREATE and the session work from ON_START have no
     * ordering between them.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Created on first use, which happens inside an IO coroutine.
     */
    internal val sessionRepo: SessionRepo by lazy {
        SessionRepo()
    }
    internal val prefsRepo: PrefsRepo by lazy {
        PrefsRepo(context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        ioScope.launch {
            checkAndUpdateDevice()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        ioScope.launch {
            handleNewAppSession()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        ioScope.launch {
            endAppSession()
        }
    }

    private fun checkAndUpdateDevice() {

        // Built lazily, so package info and timestamps are read only after the device lookup
        // returns. For example, versionName "2.1" with versionCode 34 gives appVersion "2.1(34)".
        // New devices start with an empty userId.
        val bakeDevice: () -> CbDevice = {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            CbDevice(
                appVersion = pInfo.versionName + "(" + pInfo.versionCode + ")",
                deviceId = getDeviceId(context),
                model = Build.MODEL,
                name = getDeviceName(),
                osType = "android",
                osVersion = Build.VERSION.SDK_INT.toString(),
            ).apply {
                this.updatedAt = getCurrentDateInServerFormat()
                this.createdAt = getCurrentDateInServerFormat()
            }
        }

        // Without a device id, no device document is created or updated.
        val deviceId = getDeviceId(context)

        deviceId?.let {

            sessionRepo.getDevice(it) { device ->

                val latest = bakeDevice()
                when (device) {
                    null -> {
                        sessionRepo.saveDevice(latest) { success ->
                            if (success) Log.d(
                                TAG,
                                "Created new CbDevice document $latest."
                            ) else Log.d(
                                TAG,
                                "Failed to create new CbDevice document $latest."
                            )
                        }
                    }
                    else -> {
                        // A stored device is rewritten only when the app or OS version has
                        // changed, so an unchanged device keeps its old updatedAt.
                        if (device.appVersion != latest.appVersion || device.osVersion != latest.osVersion) {
                            if (device.appVersion != latest.appVersion) {

                                // The outgoing version goes into history with the time of the
                                // change. It must be read before appVersion is overwritten below.
                                CbAppVersionHistory(
                                    device.appVersion,
                                    getCurrentDateInServerFormat()
                                ).also { version ->
                                    if (device.appVersionHistory != null) {
                                        device.appVersionHistory!!.add(version)
                                    } else {
                                        // History is created on the first version change. A device
                                        // that has never changed keeps it null.
                                        device.appVersionHistory = mutableSetOf(version)
                                    }
                                }
                                device.appVersion = latest.appVersion

                            }

                            if (device.osVersion != latest.osVersion) {

                                // Same rule as the app version: record the old OS version first,
                                // then overwrite it.
                                CbOsVersionHistory(
                                    device.osVersion,
                                    getCurrentDateInServerFormat()
                                ).also { version ->
                                    if (device.osVersionHistory != null) {
                                        device.osVersionHistory!!.add(version)
                                    } else {
                                        device.osVersionHistory = mutableSetOf(version)
                                    }
                                }
                                device.osVersion = latest.osVersion

                            }

                            device.updatedAt = getCurrentDateInServerFormat()
                            sessionRepo.saveDevice(device) { success ->
                                if (success) Log.d(
                                    TAG,
                                    "Successfully updated CbDevice document $latest."
                                ) else Log.d(
                                    TAG,
                                    "Failed to update CbDevice document $latest."
                                )
                            }
                        }
                    }
                }
            }
        }


    }

    private fun handleNewAppSession() {

        // The callback always runs exactly once. It gets null when there is no device id, and the
        // caller then creates no app session.
        val withDevice: (device: (CbDevice?) -> Unit) -> Unit = { callback ->
            getDeviceId(context)?.let {
                sessionRepo.getDevice(it) { device -> callback(device) }
            } ?: callback(null)
        }

        val addAppSessionToUserSession: (String) -> Unit = { appSessionId ->
            prefsRepo.getCurrentUserSession()?.let {
                sessionRepo.getUserSession(it) { session ->
                    session?.let {
                        if (it.appSessions != null) {
                            // appSessions is a set, so adding the same app session id again leaves
                            // it unchanged.
                            it.appSessions!!.add(appSessionId)
                        } else {
                            it.appSessions = mutableSetOf(appSessionId)
                        }
                        sessionRepo.saveUserSession(it) { success ->
                            if (success) Log.d(
                                TAG,
                                "Successfully updated userSession with appSession. $it."
                            ) else Log.d(
                                TAG,
                                "Failed to update userSession with appSession. $it."
                            )
                        }
                    }
                }
            }
        }

        withDevice { device ->
            device?.let { cbDevice ->
                val shift = prefsRepo.getLocalCompanyConfiguration()
                    ?.let { getShiftDetails(it) }
                // An app session needs both a shift date and a shift name. If either is missing,
                // nothing is saved for this start.
                shift?.shiftDate?.let { shiftDate ->
                    shift.shiftName?.let { shiftName ->
                        CbAppSession(
                            device = cbDevice.getDefinition(),
                            foreground = getCurrentDateInServerFormat(),
                            status = "FOREGROUND",
                            shiftDate = shiftDate,
                            shiftName = shiftName
                        ).apply {
                            createdAt = getCurrentDateInServerFormat()
                            updatedAt = getCurrentDateInServerFormat()
                            // The id is generated locally before saving, so after a successful
                            // save it can go into prefs and into the user session.
                            this._id = getRandomUDID()
                        }.also { appSession ->
                            sessionRepo.saveAppSession(appSession) { success ->
                                if (success) {
                                    // Prefs and the user session are touched only after a
                                    // successful save. A failed save leaves the previously stored
                                    // current app session in place.
                                    prefsRepo.saveCurrentAppSession(appSession._id!!)
                                    addAppSessionToUserSession(appSession._id!!)
                                    Log.d(
                                        TAG,
                                        "Successfully saved to AppSession $appSession."
                                    )
                                } else {
                                    Log.e(
                                        TAG,
                                        "Failed to saved new AppSession $appSession."
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Marks the session BACKGROUND and stamps the background time. Nothing is written when no id
     * is stored or no record is found.
     */
    private fun endAppSession() {
        prefsRepo.getCurrentUserSession()?.let { id ->
            sessionRepo.getAppSession(id) { appSession ->
                appSession?.let { session ->
                    session.background = getCurrentDateInServerFormat()
                    session.status = "BACKGROUND"
                    session.updatedAt = getCurrentDateInServerFormat()
                    sessionRepo.saveAppSession(session) { success ->
                        if (success) Log.d(
                            TAG,
                            "Successfully ended CbAppSession document $session."
                        ) else Log.d(
                            TAG,
                            "Failed to end CbAppSession document $session."
                        )
                    }
                }
            }
        }
    }

}
