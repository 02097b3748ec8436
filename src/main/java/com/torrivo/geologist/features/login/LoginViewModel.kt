/*
 * Drives the login screen: it checks an entered employee id and password against a locally stored
 * user, logs each rejected attempt, and on success saves the user and a shift-bound session before
 * signalling navigation. Construction starts replication for the remote company stored in
 * preferences and loads that company's code and logo into LiveData for the view. Replication first
 * fetches the company configuration and caches it locally, and saveUserSession later reads that
 * cached copy to work out the current shift. The view fills employeeId and password, calls
 * validateUser, and observes progressBarVisibility, alertMessage and navigateToHome.
 */
package com.torrivo.geologist.features.login

import android.app.Application
import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrivo.data.DatabaseManager
import com.torrivo.data.common.shift.getShiftDetails
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbLog
import com.torrivo.data.models.CbLogError
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.CbUserSession
import com.torrivo.data.models.getDefinition
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.data_engine.utilites.DataConstants
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.BuildConfig
import com.torrivo.geologist.R
import com.torrivo.geologist.common.DateUtils
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.Password
import com.torrivo.geologist.common.alertInfo
import com.torrivo.geologist.common.alerts.AlertInfo
import com.torrivo.geologist.common.getDeviceId
import com.torrivo.geologist.common.getFcmToken
import com.torrivo.geologist.common.getHash
import com.torrivo.geologist.common.getString
import com.torrivo.geologist.common.isDevOrQA
import com.torrivo.geologist.common.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        /**
         * Selects which error text and code logInvalidLoginAttempt writes, one value for each
         * rejection branch in validateUser.
         */
        private enum class LoginFailureType {
            USER_NAME,
            PASSWORD,
            ROLE
        }
    }

    /**
     * Created on first use, which is saveUserSession after a successful login.
     */
    private val sessionRepo: SessionRepo by lazy { SessionRepo() }

    /**
     * Nullable because it stays unset when no remote company is stored in preferences.
     */
    val companyCode = MutableLiveData<String?>()
    val employeeId = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    /**
     * Set to true only after the password matches and saveUserSession has resumed.
     */
    val navigateToHome = MutableLiveData<Event<Boolean>>()
    val alertMessage = MutableLiveData<Event<AlertInfo>>()
    /**
     * Holds a View visibility constant: VISIBLE while a login check runs, GONE otherwise.
     */
    val progressBarVisibility = MutableLiveData<Int>()
    val companyLogo = MutableLiveData<ByteArray?>()

    init {
        // Starts hidden so the spinner shows only while validateUser is working.
        progressBarVisibility.value = View.GONE
        // Needs no guard here because it returns early by itself when no remote company is stored.
        startReplication()
        // With no stored remote company, the code and logo stay null.
        prefsRepo.getRemoteCompany()?.code?.let {
            companyCode.postValue(it)
            configRepo.getCompanyLogo(it) { bytes ->
                companyLogo.value = bytes
            }
        }
    }

    /**
     * Reads and trims both fields. If either is null, nothing happens and the spinner is not
     * shown, but an empty string is still used for the lookup. Checks run in order: unknown user,
     * then a role other than Supervisor, then the password hash. Each failure hides the spinner,
     * shows an alert and logs its failure type.
     */
    fun validateUser() {
        val username = employeeId.value?.trim() ?: return
        val enteredPassword = password.value?.trim() ?: return
        progressBarVisibility.value = View.VISIBLE

        // The lookup uses the trimmed username, so spaces around the field's text do not cause a
        // miss.
        userRepo.getUserByUserName(username) { userFromDb ->
            if (userFromDb == null) {
                progressBarVisibility.value = View.GONE
                alertMessage.value =
                    Event.message(
                        alertInfo(
                            title = getString(R.string.groundHog),
                            message = getString(R.string.invalid_userId)
                        )
                    )
                logInvalidLoginAttempt(LoginFailureType.USER_NAME)
                return@getUserByUserName
            }

            // Compares the role case-sensitively against the exact text Supervisor. Any other
            // role, including null, is rejected before the password is hashed.
            if (userFromDb.role != "Supervisor") {
                progressBarVisibility.value = View.GONE
                alertMessage.value =
                    Event.message(
                        alertInfo(
                            title = getString(R.string.app_name),
                            message = getString(R.string.invalid_role)
                        )
                    )
                logInvalidLoginAttempt(LoginFailureType.ROLE)
                return@getUserByUserName
            }

            // Hashes the entered password with the stored salt inside a coroutine, so the
            // comparison below is hash against stored hash.
            viewModelScope.launch {
                val enteredPasswordHash =
                    Password(enteredPassword, userFromDb.salt!!).getHash()
                // Hidden before the comparison, so both outcomes leave the spinner off.
                progressBarVisibility.value = View.GONE

                if (userFromDb.hashedPassword != enteredPasswordHash) {
                    alertMessage.value =
                        Event.message(
                            alertInfo(
                                title = getString(R.string.groundHog),
                                message = getString(R.string.wrong_password)
                            )
                        )
                    logInvalidLoginAttempt(LoginFailureType.PASSWORD)
                } else {
                    // The user is stored before the session is built. Navigation waits for
                    // saveUserSession to resume, so the home screen finds the user and, when the
                    // save succeeded, the session id.
                    prefsRepo.saveLoggedInUser(userFromDb)
                    saveUserSession(userFromDb)
                    navigateToHome.value = Event.message(true)
                }
            }
        }
    }

    // Resumes once the session has been stored, or at once when there is no device or shift.
    private suspend fun saveUserSession(user: CbUser) =
        suspendCoroutine<Unit> { continuation ->
            val onDevice: (device: CbDevice?) -> Unit = { deviceFromDb ->
                if (deviceFromDb != null) {
                    // Reads the configuration cached by getCompanyConfiguration during replication
                    // startup; without it no session is written.
                    prefsRepo.getLocalCompanyConfiguration()?.let { config ->
                        val shiftDetails = getShiftDetails(config)
                        // A session needs both a shift date and a shift name. If either is
                        // missing, the coroutine resumes without saving.
                        if (shiftDetails?.shiftDate != null && shiftDetails.shiftName != null) {
                            CbUserSession(
                                deviceFromDb.getDefinition(),
                                getCurrentDateInServerFormat(),
                                null,
                                user.getDefinition(),
                                "LOGIN",
                                shiftDetails.shiftDate,
                                shiftDetails.shiftName,
                                "GEOLOGY"
                            ).apply {
                                this.createdAt = getCurrentDateInServerFormat()
                                this.updatedAt = getCurrentDateInServerFormat()
                                // Null when there is no current app session; otherwise a
                                // one-element set holding it.
                                this.appSessions = prefsRepo.getCurrentAppSession()?.let {
                                    mutableSetOf(it)
                                }
                                // The device record is saved with the new token, but its result is
                                // ignored. Only the session save decides whether the session id is
                                // kept.
                                getFcmToken { fcmToken ->
                                    sessionRepo.saveDevice(deviceFromDb.apply { token = fcmToken }) {}
                                    sessionRepo.saveUserSession(this) {
                                        // The id is stored only when the save reports success, yet
                                        // the caller resumes either way.
                                        if (it) prefsRepo.saveCurrentUserSession(_id!!)
                                        continuation.resume(Unit)
                                    }
                                }
                            }
                        } else continuation.resume(Unit)
                    } ?: continuation.resume(Unit)
                } else continuation.resume(Unit)
            }

            // With no device id, the device lookup is skipped and onDevice(null) resumes at once.
            getDeviceId(getApplication())?.let { deviceId ->
                sessionRepo.getDevice(deviceId) { device ->
                    onDevice(device)
                }
            } ?: onDevice(null)
        }

    /**
     * Awaits the company configuration, then starts the main replicator with it, then starts the
     * secondary file replicator, in that order inside one coroutine.
     */
    private fun startReplication() {
        try {
            // No stored remote company means no replication at all.
            val remoteCompany = prefsRepo.getRemoteCompany() ?: return
            viewModelScope.launch {
                val configuration = getCompanyConfiguration()
                DatabaseManager.startReplication(
                    remoteCompany,
                    configuration,
                    CbReplicationType.PUSH_AND_PULL,
                    null,
                    true,
                    DatabaseManager.PullType.CONFIG,
                    DatabaseManager.PullType.DEFAULT,
                    DatabaseManager.PullType.MAINTENANCE,
                    DatabaseManager.PullType.DATE
                )
                DatabaseManager.startSecondaryReplicator(
                    remoteCompany,
                    DatabaseManager.PULL_TYPE_SECONDARY.FILE
                )
            }
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "replication gets crashing" + e.message)
        }
    }

    /**
     * Maps the failure type to a message, code and category, and builds a log tagged with the
     * device id and GEOLOGY. The log is saved in a launched coroutine that is not awaited, so the
     * alert is not held up by the write.
     */
    private fun logInvalidLoginAttempt(failureType: LoginFailureType) {
        val appLogError = when (failureType) {
            LoginFailureType.USER_NAME -> Triple(
                "Login Failed - User not found",
                "USR_NOT_FND",
                "LOGIN"
            )
            LoginFailureType.PASSWORD -> Triple(
                "Login Failed - Invalid Password",
                "INVLD_PWRD",
                "LOGIN"
            )
            LoginFailureType.ROLE -> Triple(
                "Login Failed - Invalid Role",
                "INVLD_ROLE",
                "LOGIN"
            )
        }
        // Can be null, since getDeviceId is nullable; the log is built and saved regardless.
        val deviceId = getDeviceId(getApplication())
        val logError = CbLogError(appLogError.first, appLogError.second, appLogError.third)
        val log = CbLog(deviceId, logError, "GEOLOGY").apply {
            this.createdAt = getCurrentDateInServerFormat()
            this.updatedAt = getCurrentDateInServerFormat()
        }
        viewModelScope.launch {
            logRepo.saveLog(log)
        }
    }

    /**
     * Turns the callback lookup into a suspend call. A non-null configuration first initialises
     * DateUtils and is cached locally for saveUserSession.
     */
    private suspend fun getCompanyConfiguration() = suspendCoroutine<CbCompanyConfiguration?> {
        configRepo.getCompanyConfiguration { config: CbCompanyConfiguration? ->
            config?.let { nonNullConfig ->
                DateUtils.init(nonNullConfig)
                prefsRepo.saveLocalCompanyConfiguration(nonNullConfig)
            }
            // A null configuration is passed on: replication then starts without its date channels.
            it.resume(config)
        }
    }

    /**
     * Builds a multi-line summary of company, user, app version and device name. Missing company
     * or user values print as DataConstants.EMPTY_STRING.
     */
    fun getConfigurationsAlertString(): String {
        val remoteCompany = prefsRepo.getRemoteCompany()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker. With manufacturer M, model M9 gives M9, while model 9 gives
        // M 9.
        val deviceName = if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
        val loggedInUser = prefsRepo.getLoggedInUser()
        // Server URL and bucket are filled in only in dev or QA builds. trimIndent strips the
        // shared leading whitespace from every line.
        return """
                        Company Code = ${remoteCompany?.code ?: DataConstants.EMPTY_STRING}
                        User Id = ${loggedInUser?.username ?: DataConstants.EMPTY_STRING}
                        User Name = ${loggedInUser?.firstName ?: DataConstants.EMPTY_STRING} ${loggedInUser?.lastName ?: DataConstants.EMPTY_STRING}
                        App Version = ${BuildConfig.VERSION_NAME}
                        Server URL = ${if (isDevOrQA()) remoteCompany?.serverUrl ?: "" else ""}
                        Bucket Name = ${if (isDevOrQA()) remoteCompany?.bucket ?: "" else ""}
                        Device Name = $deviceName
                    """.trimIndent()
    }
}
