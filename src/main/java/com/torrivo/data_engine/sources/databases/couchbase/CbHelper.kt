/*
 * Holds one store for a database name and the set of replicators currently running on it; build()
 * also makes the new helper the one getInstance returns, so the latest build wins. Replicators add
 * themselves to the set when started and remove themselves when their thread ends, and
 * stopAllReplications works from a snapshot of that set.
 */
package com.torrivo.data_engine.sources.databases.couchbase

import android.content.Context
import com.torrivo.data_engine.utilites.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Opens the app's document database of one name, and starts and stops its replications.
 */
class CbHelper private constructor(context: Context, dbName: String, internal val converter: GsonConverterFactory) {

    internal val store = CbStore(context, dbName)
    /**
     * A concurrent set, because each replicator's worker thread removes itself while other threads
     * may read it.
     */
    internal val replicators: MutableSet<CbReplicator> = ConcurrentHashMap.newKeySet()

    enum class DESyncStatus { OFFLINE, STOPPED, CONNECTING, IDLE, SYNCING }

    enum class DESyncError(val errorCode: Int) {
        AUTHENTICATION(401),
        /**
         * Both 401 cases share a code; CbReplicator picks between them by whether any credentials
         * were set.
         */
        MISSING_AUTHENTICATION(401),
        FORBIDDEN(403),
        CONFLICT(409),
        UNKNOWN(-1),
    }

    class Builder(private val context: Context, private val dbName: String) {
        private var converter = GsonConverterFactory()

        fun setConverterFactory(factory: GsonConverterFactory): Builder = apply { converter = factory }

        fun build(): CbHelper = CbHelper(context, dbName, converter).also { instance = it }
    }

    fun startReplication(r: CbReplicator) = r.start(this)

    /** onStopped runs on the main thread once the replicator has stopped. */
    fun stopReplication(r: CbReplicator, onStopped: () -> Unit) = r.stop(store, onStopped)

    fun stopAllReplications(onStopped: () -> Unit) {
        val running = replicators.toList()
        // With nothing running, the callback still goes through the main thread, so callers see
        // one threading rule.
        if (running.isEmpty()) return store.onMain(onStopped)
        // Counts down once per stopped replicator: with three running, only the third stop
        // callback runs onStopped.
        val left = AtomicInteger(running.size)
        running.forEach { it.stop(store) { if (left.decrementAndGet() == 0) onStopped() } }
    }

    companion object {
        @Volatile
        private var instance: CbHelper? = null

        fun getInstance(): CbHelper? = instance
    }
}
