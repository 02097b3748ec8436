/*
 * Manages Couchbase replication for the app through one shared CbHelper. `initialize` must run
 * first to create the helper and the prefs source. After that, `startReplication` builds a primary
 * replicator for the requested channels, and `startSecondaryReplicator` builds a continuous
 * pull-only one for the file and user channels. Each slot holds at most one replicator; starting a
 * new one stops the previous one and starts the new one only in the stop callback. Both
 * replicators report state changes to the same registered SyncCallback list, and the primary also
 * stores the last push-complete time in prefs.
 */
package com.torrivo.data

import android.content.Context
import android.util.Log
import com.torrivo.data.common.shift.getShiftDetails
import com.torrivo.data.datasources.defintions.PrefsDataSource
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.RemoteCompany
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data_engine.sources.databases.couchbase.CbBasicAuthentication
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncError
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncStatus
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicator
import com.torrivo.data_engine.sources.databases.couchbase.CbSyncStateListener
import com.torrivo.data_engine.sources.databases.couchbase.DeSyncChange
import com.torrivo.data_engine.utilites.GsonConverterFactory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/***
 Database manager that handles all data replication and db management.
 It also supports multiple replication and gracefully replacing the replicator
 */

object DatabaseManager {
    private val TAG : String = DatabaseManager::class.java.simpleName

    /**
     * Each value maps to one channel name in startReplication, except DATE, which expands to one
     * channel per day of device history.
     */
    enum class PullType {
        CONFIG,
        DEFAULT,
        DATE,
        FILE,
        MAINTENANCE,
        LOCATION_UPDATES,
    }

    /**
     * FILE maps to the file channel, and USER maps to the logged-in user's id.
     */
    enum class PULL_TYPE_SECONDARY{
        FILE,
        USER
    }

    //Channel String
    private const val CHANNEL_CONFIG = "config"
    private const val CHANNEL_FILE = "file"
    private const val CHANNEL_MAINTENANCE_TICKET = "maintenance_ticket"
    private const val CHANNEL_DEFAULT = "default"
    private const val CHANNEL_LOC_UPDATES = "loc_updates"
    /**
     * Pattern used to name per-day channels as year-month-day strings.
     */
    private const val CHANNEL_DATE_FORMAT = "yyyy-MM-dd"

    /**
     * Kept so the next start call can stop the running replicator first; set to null in the stop
     * callbacks.
     */
    private var primaryReplicator: CbReplicator? = null
    private var secondaryReplicator: CbReplicator? = null
    /**
     * Read by saveLastSuccessfulSyncTime and getUserChannel, so either one throws if initialize
     * has not run.
     */
    private lateinit var sharedPrefs: PrefsDataSource

    /**
     * Utility variable to hold callbacks that indicate the status of sync.
     */
    private var syncListenersList: MutableList<SyncCallback> = ArrayList()

    /***
     * Initialize the cbHelper to create and handle couchbase databases
     */
    lateinit var cbHelper: CbHelper
        /**
         * Other code can read the helper, but only initialize assigns it.
         */
        private set

    /**
     * Each field is assigned only on the first call, so a later call with another RemoteCompany
     * keeps the first bucket's helper. The application context is used so the singleton does not
     * hold an Activity.
     */
    fun initialize(context: Context, remoteCompany: RemoteCompany) {
        if (!DatabaseManager::cbHelper.isInitialized) {
            cbHelper = CbHelper.Builder(context.applicationContext, remoteCompany.bucket)
                    .setConverterFactory(GsonConverterFactory())
                    .build()
        }
        if (!DatabaseManager::sharedPrefs.isInitialized) {
            sharedPrefs = PrefsRepo(context)
        }
    }

    /***
     * Starts the primary replication, replacing a running primary replicator.
     */
    fun startReplication(
            remoteCompany: RemoteCompany,
            companyConfig: CbCompanyConfiguration? = null,
            replicationType : CbReplicationType,
            syncListener: SyncCallback? = null,
            isContinuousSync: Boolean = true,
            vararg channelsToPull: PullType // Use this channels when sync type is PULL or PUSH_AND_PULL
    ) {
        // Replication needs an initialized db
        if (!this@DatabaseManager::cbHelper.isInitialized) {
            // Only cbHelper is checked here, because initialize sets sharedPrefs in the same call.
            throw IllegalStateException("You must initialize db before starting any replication. Call DatabaseManager.initialize() to initialize DB")
        }

        // One channel per day of device history, counting back from the shift date or today
        val getDateChannels = {
            val dateChannels = mutableListOf<String>()
            val zoneId = companyConfig?.timezone?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
            var now = companyConfig?.let { config ->
                getShiftDetails(config)?.shiftDate?.let { LocalDate.parse(it) } ?: LocalDate.now(zoneId)
            } ?: LocalDate.now(zoneId)
            for (i in 0 until (companyConfig?.deviceHistoryDuration ?: 0)) {
                // Dates count back from the shift date when getShiftDetails gives one, else from
                // today in the config's timezone or the system zone. For example, a
                // deviceHistoryDuration of 3 adds that date, the day before and two days before,
                // newest first. A null config or duration gives zero channels, so DATE adds
                // nothing.
                dateChannels.add(now.format(DateTimeFormatter.ofPattern(CHANNEL_DATE_FORMAT)))
                now = now.minusDays(1)
            }
            dateChannels
        }

        // If the calling class is sending syncListener then we add it.
        syncListener?.run { addSyncListener(this) }


        // Sync channels
        val channels = mutableSetOf<String>()
        // If sync type is pull we pull the given channels
        if (replicationType == CbReplicationType.PUSH_AND_PULL || replicationType == CbReplicationType.PULL) {
            // Channels are only built for pull types, so for a push-only replication
            // channelsToPull is ignored. Collecting into a set means a type passed twice yields
            // its channel once.
            channelsToPull.forEach {
                when (it) {
                    PullType.CONFIG -> channels.add(CHANNEL_CONFIG)
                    PullType.FILE -> channels.add(CHANNEL_FILE)
                    PullType.MAINTENANCE -> channels.add(CHANNEL_MAINTENANCE_TICKET)
                    PullType.DEFAULT -> channels.add(CHANNEL_DEFAULT)
                    PullType.DATE -> channels.addAll(getDateChannels())
                    PullType.LOCATION_UPDATES -> channels.add(CHANNEL_LOC_UPDATES)
                }
            }
        }

        // Base URL and bucket are joined with a single slash, so a syncUrl that already ends in a
        // slash produces a double slash.
        val syncUrl: String = remoteCompany.syncUrl + "/" + remoteCompany.bucket
        val username: String = remoteCompany.username
        val password: String = remoteCompany.password


        // Status and error are handled by two independent `when` blocks. A single change can
        // therefore fire both a status callback, such as syncCompleted, and syncFailed.
        val syncStateListener: CbSyncStateListener = object : CbSyncStateListener {
            override fun onSyncChange(status: DeSyncChange) {
                when (status.status) {
                    DESyncStatus.OFFLINE -> {
                        syncListenersList.forEach { it.syncInOffline() }
                        Log.e(TAG, "Primary Sync Status : " + "Device Offline.")
                    }
                    DESyncStatus.STOPPED -> {
                        // The sync time is saved only when the push side has finished, in both the
                        // STOPPED and IDLE branches.
                        if (status.isPushReplicationCompleted)
                            saveLastSuccessfulSyncTime()
                        // STOPPED notifies completion only when isSyncCompleted is true, whereas
                        // IDLE notifies every listener unconditionally.
                        if (status.isSyncCompleted)
                            syncListenersList.forEach { it.syncCompleted() }

                        Log.e(TAG, "Primary Sync Status : " + "Sync is Stopped.")
                    }
                    DESyncStatus.CONNECTING -> {
                        Log.i(TAG, "Primary Sync Status : " + "Trying to connect.")
                    }
                    DESyncStatus.IDLE -> {
                        if (status.isPushReplicationCompleted)
                            saveLastSuccessfulSyncTime()
                        syncListenersList.forEach { it.syncCompleted() }
                        Log.d(TAG, "Primary Sync Status : " + "Sync is Idle.")
                    }
                    DESyncStatus.SYNCING -> {
                        syncListenersList.forEach { it.syncInProgress() }
                    }
                }

                // Known and unknown errors both call syncFailed on every listener; they differ
                // only in what is logged. A null error means the change carried no error.
                when (status.error) {
                    DESyncError.AUTHENTICATION,
                    DESyncError.MISSING_AUTHENTICATION,
                    DESyncError.CONFLICT,
                    DESyncError.FORBIDDEN -> {
                        syncListenersList.forEach { it.syncFailed() }
                        Log.e(TAG, "Primary : " + status.error + " : Error occurred while syncing.")
                    }
                    null -> {}
                    else -> {
                        syncListenersList.forEach { it.syncFailed() }
                        Log.e(
                            TAG,
                            "Primary : " + "Error code: " + status.error?.errorCode + ", " + "An unknown issue occurred while syncing."
                        )
                    }
                }
            }
        }

        val replicatorBuilder = CbReplicator.Builder(syncUrl, CbBasicAuthentication(username, password))
                .setReplicatorId("DefaultReplicator:" + getRandomUDID())

        // With no channels, such as a push-only replication or no types passed, setChannels is
        // skipped and the builder's own default applies.
        if (channels.isNotEmpty()) {
            replicatorBuilder.setChannels(ArrayList(channels))
        }

        val replicator = replicatorBuilder
                .setIsContinuous(isContinuousSync)
                .setReplicationType(replicationType)
                .setStateListener(syncStateListener)
                .build()


        // primaryReplicator is assigned only after cbHelper.startReplication returns, so if that
        // call throws, the slot keeps its previous value.
        val startReplicating = {
            Log.d(TAG, "Starting primary replication @" + replicator.syncUrl + " with " + replicator.channels)
            cbHelper.startReplication(replicator)
            primaryReplicator = replicator
        }

        // If a primary is running, it is cleared and the new one starts inside the stop callback,
        // so the two never run together. Otherwise the new one starts at once.
        primaryReplicator?.let {
            stopReplication(it) {
                primaryReplicator = null
                startReplicating()
            }
        } ?: startReplicating()
    }

    /**
     * There is no initialization check here, so calling this before initialize fails on the
     * lateinit cbHelper with UninitializedPropertyAccessException. By default it pulls both the
     * FILE and USER channels.
     */
    fun startSecondaryReplicator(
            remoteCompany: RemoteCompany,
            vararg pullType : PULL_TYPE_SECONDARY = arrayOf(PULL_TYPE_SECONDARY.FILE, PULL_TYPE_SECONDARY.USER)
    ) {
        val syncUrl: String = remoteCompany.syncUrl + "/" + remoteCompany.bucket
        val username: String = remoteCompany.username
        val password: String = remoteCompany.password

        // Same mapping as the primary listener, but it never saves the sync time. It feeds the
        // same listener list, so callbacks cannot tell which replicator produced an event.
        val syncStateListener: CbSyncStateListener = object : CbSyncStateListener {
            override fun onSyncChange(status: DeSyncChange) {
                when (status.status) {
                    DESyncStatus.OFFLINE -> {
                        syncListenersList.forEach { it.syncInOffline() }
                        Log.e(TAG, "Secondary Sync Status : " + "Device Offline.")
                    }
                    DESyncStatus.STOPPED -> {
                        if (status.isSyncCompleted)
                            syncListenersList.forEach { it.syncCompleted() }
                        Log.e(TAG, "Secondary Sync Status : " + "Sync is Stopped.")
                    }
                    DESyncStatus.CONNECTING -> {
                        Log.i(TAG, "Secondary Sync Status : " + "Trying to connect.")
                    }
                    DESyncStatus.IDLE -> {
                        syncListenersList.forEach { it.syncCompleted() }
                        Log.d(TAG, "Secondary Sync Status : " + "Sync is Idle.")
                    }
                    DESyncStatus.SYNCING -> {
                        syncListenersList.forEach { it.syncInProgress() }
                    }
                }

                when (status.error) {
                    DESyncError.AUTHENTICATION,
                    DESyncError.MISSING_AUTHENTICATION,
                    DESyncError.CONFLICT,
                    DESyncError.FORBIDDEN -> {
                        syncListenersList.forEach { it.syncFailed() }
                        Log.e(TAG, "Secondary : " + status.error + " : Error occurred while syncing.")
                    }
                    null -> {}
                    else -> {
                        syncListenersList.forEach { it.syncFailed() }
                        Log.e(
                            TAG,
                            "Secondary : " + "Error code: " + status.error?.errorCode + ", " + "An unknown issue occurred while syncing."
                        )
                    }
                }
            }
        }

        val channels = mutableSetOf<String>()
        // USER calls getUserChannel, which throws when no user is logged in. That happens before
        // any replicator is built, so an existing secondary keeps running.
        pullType.forEach {
            when(it){
                PULL_TYPE_SECONDARY.FILE ->  channels.add(CHANNEL_FILE)
                PULL_TYPE_SECONDARY.USER -> channels.add(getUserChannel())
            }
        }


        // Unlike the primary, channels are always set, so an explicitly empty pullType passes an
        // empty list.
        val replicator: CbReplicator = CbReplicator.Builder(syncUrl, CbBasicAuthentication(username, password))
                .setReplicatorId("file " + getRandomUDID())
                .setChannels(ArrayList(channels))
                .setIsContinuous(true)
                .setReplicationType(CbReplicationType.PULL)
                .setStateListener(syncStateListener)
                .build()

        val startSecondaryReplication = {
            Log.d(TAG, "Starting secondary replication @" + replicator.syncUrl + " with " + replicator.channels)

            cbHelper.startReplication(replicator)
            secondaryReplicator = replicator
        }

        // Replacement follows the same order as the primary: stop, clear the slot, then start in
        // the callback.
        secondaryReplicator?.let {
            stopReplication(it) {
                secondaryReplicator = null
                startSecondaryReplication()
            }
        } ?: startSecondaryReplication()
    }



    private fun stopReplication(replicator: CbReplicator, onReplicationStopped: (() -> Unit)? = null) {
        // The optional callback runs from the helper's stop callback, which is what lets the start
        // methods sequence a replacement.
        cbHelper.stopReplication(replicator) { onReplicationStopped?.invoke() }
    }

    fun stopAllReplications(onReplicationStopped: (() -> Unit)? = null) {
        Log.d(TAG, "Killing all live replicators.")
        // Both slots stay pointed at the old replicators until the helper's callback runs, and
        // only then are they cleared.
        cbHelper.stopAllReplications {
            primaryReplicator = null
            secondaryReplicator = null
            onReplicationStopped?.invoke()
        }
    }

    /**
     * Adds only if absent.
     */
    fun addSyncListener(syncCallback: SyncCallback) {
        // The contains check keeps a listener from being registered twice, so each event reaches
        // it once.
        if (!syncListenersList.contains(syncCallback)) syncListenersList.add(syncCallback)
    }

    fun removeSyncListener(syncCallback: SyncCallback) {
        if (syncListenersList.contains(syncCallback)) syncListenersList.remove(syncCallback)
    }

    fun removeAllSyncListener() {
        // Clears every callback, including those added through startReplication's syncListener
        // parameter.
        syncListenersList.clear()
    }

    fun saveLastSuccessfulSyncTime() {
        // Stores the current time as epoch milliseconds through the prefs source.
        sharedPrefs.saveLastSyncTime(Instant.now().toEpochMilli())
    }

    private fun getUserChannel(): String {
        // The logged-in user's _id is used directly as the channel name.
        val userId = sharedPrefs.getLoggedInUser()?._id
        if (userId.isNullOrEmpty()) {
            // A null or empty id throws AssertionError, which aborts startSecondaryReplicator
            // before any replication starts.
            throw AssertionError("User channel requested without user login.")
        }
        return userId
    }
}
