/*
 * Runs one daemon thread per start that pushes pending local documents and then pulls channel
 * changes, once or, when continuous, in a loop. Status goes to the listener on the main thread
 * through emit. In continuous mode a local write in the store wakes the thread through onChange
 * and cancels a running long poll, so the push happens at once. stop() clears running, wakes any
 * wait and cancels the current request; its callbacks run after the thread has ended. A network
 * failure reports OFFLINE and, when continuous, retries after RETRY_MS; an error status from the
 * server ends the replicator.
 */
package com.torrivo.data_engine.sources.databases.couchbase

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncError
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncStatus
import okhttp3.Call
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.URLEncoder
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Replicates the local database with the sync server over HTTP: pulls the changes of its channels
 * since its checkpoint (GET _changes, attachments fetched one by one) and pushes local changes
 * (POST _bulk_docs with attachments inline). One-shot, or continuous with long polling.
 */
class CbReplicator private constructor(
    val syncUrl: String,
    private val auth: CbBasicAuthentication,
    private val replicatorId: String?,
    val channels: List<String>?,
    private val continuous: Boolean,
    private val type: CbReplicationType,
    private val listener: CbSyncStateListener?,
) {
    class Builder(private val syncUrl: String, private val auth: CbBasicAuthentication) {
        private var replicatorId: String? = null
        private var channels: List<String>? = null
        private var continuous = false
        private var type = CbReplicationType.PUSH_AND_PULL
        private var listener: CbSyncStateListener? = null

        fun setReplicatorId(id: String): Builder = apply { replicatorId = id }
        fun setChannels(channels: List<String>): Builder = apply { this.channels = channels }
        fun setIsContinuous(continuous: Boolean): Builder = apply { this.continuous = continuous }
        fun setReplicationType(type: CbReplicationType): Builder = apply { this.type = type }
        fun setStateListener(listener: CbSyncStateListener): Builder = apply { this.listener = listener }
        /**
         * Building does not start it; CbHelper.startReplication does.
         */
        fun build() = CbReplicator(syncUrl, auth, replicatorId, channels, continuous, type, listener)
    }

    /** Thrown when the server answers an error status. */
    private class SyncError(val error: DESyncError) : Exception(error.name)

    /** Thrown when a request is cut short by stop() or, for a long poll, by a local change. */
    private class Interrupted : Exception()

    /**
     * Guards worker, onStopped and the wait/notify of the idle and retry waits; the volatile
     * fields may also be read outside it.
     */
    private val lock = java.lang.Object()
    private lateinit var store: CbStore
    private var worker: Thread? = null
    /**
     * Callbacks of stop() calls made while the thread ran; drained once, when the thread ends.
     */
    private val onStopped = mutableListOf<() -> Unit>()
    @Volatile private var running = false
    /**
     * Set by a local write, so the loop and a running long poll know there is something new to
     * push.
     */
    @Volatile private var dirty = false
    @Volatile private var call: Call? = null
    @Volatile private var polling = false
    @Volatile private var last: DESyncStatus? = null
    /**
     * Only local writes count: pulled writes also reach listeners, with false, and waking for them
     * would find nothing to push.
     */
    private val onChange = { local: Boolean -> if (local) wake() }

    internal fun start(helper: CbHelper) {
        synchronized(lock) {
            // A second start while the thread runs is ignored, so a replicator never has two
            // threads.
            if (worker != null) return
            store = helper.store
            running = true
            helper.replicators.add(this)
            // A pull-only replicator has nothing to push, so it does not listen for local writes.
            if (type != CbReplicationType.PULL) store.listeners.add(onChange)
            worker = thread(isDaemon = true, name = "replicator $replicatorId") {
                replicate()
                // Cleanup is under the lock, so a racing stop() either sees the worker and lands
                // in onStopped, or sees null and posts its callback directly.
                val callbacks = synchronized(lock) {
                    running = false
                    worker = null
                    helper.replicators.remove(this)
                    store.listeners.remove(onChange)
                    onStopped.toList().also { onStopped.clear() }
                }
                callbacks.forEach { store.onMain(it) }
            }
        }
    }

    internal fun stop(store: CbStore, callback: () -> Unit) {
        synchronized(lock) {
            // Already stopped: the callback is posted straight away.
            if (worker == null) return store.onMain(callback)
            onStopped.add(callback)
            running = false
            lock.notifyAll()
        }
        // Cancelled outside the lock; the running fetch then throws, fetch turns that into
        // Interrupted, and the loop exits at its running check.
        call?.cancel()
    }

    private fun wake() {
        synchronized(lock) {
            dirty = true
            // Only a long poll is cut short; an ordinary request finishes, and the set dirty flag
            // makes the next round push.
            if (polling) call?.cancel()
            lock.notifyAll()
        }
    }

    private fun replicate() {
        var error: DESyncError? = null
        var completed = false
        var caughtUp = false
        emit(DESyncStatus.CONNECTING)
        try {
            while (running) {
                try {
                    // Cleared before the push, so a write made during this round sets it again and
                    // is picked up by the next one.
                    dirty = false
                    if (type != CbReplicationType.PULL) push()
                    // The first pull after start or after a network error is an ordinary request;
                    // only once caught up does it long-poll, for example round one plain GET,
                    // round two longpoll of up to POLL_MS.
                    if (type != CbReplicationType.PUSH) pull(poll = continuous && caughtUp)
                    if (!continuous) {
                        completed = true
                        break
                    }
                    if (last != DESyncStatus.IDLE) emit(DESyncStatus.IDLE)
                    caughtUp = true
                    // Push-only has no long poll to block on, so it sleeps until a local write or
                    // stop().
                    if (type == CbReplicationType.PUSH) synchronized(lock) { while (running && !dirty) lock.wait() }
                } catch (e: Interrupted) {
                } catch (e: IOException) {
                    // OFFLINE is sent once per outage, not on every failed retry.
                    if (last != DESyncStatus.OFFLINE) emit(DESyncStatus.OFFLINE)
                    // A one-shot replication gives up at the first network failure and ends
                    // STOPPED, not completed, with no error.
                    if (!continuous) break
                    caughtUp = false
                    // Sleeps RETRY_MS unless stop() notifies first; after it, the next pull is an
                    // ordinary request again.
                    synchronized(lock) { if (running) lock.wait(RETRY_MS) }
                }
            }
        } catch (e: SyncError) {
            // An error status ends the loop even in continuous mode.
            error = e.error
        } catch (e: Exception) {
            error = DESyncError.UNKNOWN
        }
        // Sent once, as the last status, however the loop ended.
        emit(DESyncStatus.STOPPED, error, completed)
    }

    private fun push() {
        val docs = store.pending()
        if (docs.isEmpty()) return
        if (last != DESyncStatus.SYNCING) emit(DESyncStatus.SYNCING)
        val body = JsonObject().apply {
            add("docs", JsonArray().apply {
                docs.forEach { doc ->
                    if (doc.deleted) doc.json.addProperty("_deleted", true)
                    // Attachments travel inline as base64 in the same body, keyed by their name.
                    if (doc.blobs.isNotEmpty()) doc.json.add("_attachments", JsonObject().apply {
                        doc.blobs.forEach { b ->
                            add(b.name, JsonObject().apply {
                                b.mimeType?.let { addProperty("content_type", it) }
                                addProperty("data", Base64.getEncoder().encodeToString(b.data))
                            })
                        }
                    })
                    // Changes the parsed copy from pending(), not the stored row.
                    add(doc.json)
                }
            })
        }
        val request = Request.Builder().url(url().addPathSegment("_bulk_docs").build()).post(body.toString().toRequestBody(JSON))
        var failed: Int? = null
        // One result object per document; a success clears its push flag only if the row's seq is
        // still the one read, so a newer local change stays pending.
        JsonParser.parseString(String(fetch(request))).asJsonArray.map { it.asJsonObject }.forEach { result ->
            val doc = docs.find { it.id == result.get("id")?.asString }
            // With several failures the last status wins; a missing status becomes 0, which maps
            // to UNKNOWN.
            if (result.has("error")) failed = result.get("status")?.asInt ?: 0
            else if (doc != null) store.markPushed(doc.id, doc.seq)
        }
        // Thrown after the successes are recorded, so they are not pushed again.
        failed?.let { throw SyncError(errorFor(it)) }
    }

    private fun pull(poll: Boolean) {
        // The key ties the id, URL and sorted channels, so channels [b, a] and [a, b] share one
        // checkpoint, while changing any part starts again from since=0.
        val checkpoint = "$replicatorId|$syncUrl|${channels.orEmpty().sorted().joinToString(",")}"
        val url = url().addPathSegment("_changes")
            .addEncodedQueryParameter("filter", "sync_gateway/bychannel")
            .apply { if (!channels.isNullOrEmpty()) addEncodedQueryParameter("channels", channels.joinToString(",") { URLEncoder.encode(it, "UTF-8") }) }
            .addQueryParameter("since", store.checkpoint(checkpoint) ?: "0")
            .addQueryParameter("include_docs", "true")
            .apply { if (poll) addQueryParameter("feed", "longpoll").addQueryParameter("timeout", POLL_MS.toString()) }
        val changes = JsonParser.parseString(String(fetch(Request.Builder().url(url.build()), poll))).asJsonObject
        val results = changes.getAsJsonArray("results").map { it.asJsonObject }
        if (results.isNotEmpty()) {
            if (last != DESyncStatus.SYNCING) emit(DESyncStatus.SYNCING)
            // Applied in one transaction; documents with unpushed local changes are kept as they
            // are.
            store.applyPulled(results.mapNotNull { pulled(it) })
        }
        // Saved only after the changes are applied, so a failure before this point makes the next
        // pull fetch them again.
        store.saveCheckpoint(checkpoint, changes.get("last_seq").asString)
    }

    /** A change as it is stored: without the server's underscore keys but _id, with its attachments' bytes. */
    private fun pulled(change: JsonObject): CbStore.Pulled? {
        val id = change.get("id").asString
        // A deletion carries no json or blobs; the store keeps it as a tombstone.
        if (change.get("deleted")?.asBoolean == true) return CbStore.Pulled(id, null, emptyList())
        val doc = change.getAsJsonObject("doc") ?: return null
        val blobs = doc.getAsJsonObject("_attachments")?.entrySet()?.map { (name, meta) ->
            val bytes = fetch(Request.Builder().url(url().addPathSegment(id).addPathSegment(name).build()))
            CbBlob(name, bytes, meta.asJsonObject.get("content_type")?.asString)
        }.orEmpty()
        // Drops server keys such as _rev and _attachments but keeps _id.
        doc.keySet().filter { it.startsWith("_") && it != "_id" }.forEach { doc.remove(it) }
        doc.addProperty("_id", id)
        return CbStore.Pulled(id, doc, blobs)
    }

    private fun url(): HttpUrl.Builder = syncUrl.replaceFirst(Regex("^ws"), "http").toHttpUrl().newBuilder()

    private fun fetch(request: Request.Builder, poll: Boolean = false): ByteArray {
        if (hasCredentials()) request.header("Authorization", Credentials.basic(auth.username, auth.password))
        val c = synchronized(lock) {
            // Checked under the lock, so a stop() or wake() cannot fall between this check and
            // setting call: either this throws, or they find the call to cancel.
            if (!running || poll && dirty) throw Interrupted()
            polling = poll
            client.newCall(request.build()).also { call = it }
        }
        try {
            c.execute().use { response ->
                if (!response.isSuccessful) throw SyncError(errorFor(response.code))
                return response.body!!.bytes()
            }
        } catch (e: IOException) {
            // A cancelled call means stop() or wake(), not a network failure, so it must not
            // report OFFLINE.
            throw if (c.isCanceled()) Interrupted() else e
        } finally {
            // Reset so a later local write does not cancel an ordinary request.
            polling = false
        }
    }

    /**
     * Both empty means no Authorization header, and a 401 then maps to MISSING_AUTHENTICATION.
     */
    private fun hasCredentials() = auth.username.isNotEmpty() || auth.password.isNotEmpty()

    private fun errorFor(status: Int) = when (status) {
        401 -> if (hasCredentials()) DESyncError.AUTHENTICATION else DESyncError.MISSING_AUTHENTICATION
        403 -> DESyncError.FORBIDDEN
        409 -> DESyncError.CONFLICT
        else -> DESyncError.UNKNOWN
    }

    /** Push is complete when the replicator is idle or done and nothing is left to push. */
    private fun emit(status: DESyncStatus, error: DESyncError? = null, completed: Boolean = false) {
        last = status
        // For example, PUSH_AND_PULL going IDLE with zero pending documents reports push complete;
        // SYNCING never does.
        val pushed = (status == DESyncStatus.IDLE || completed) && (type == CbReplicationType.PULL || store.pendingCount() == 0L)
        val change = DeSyncChange(status, error, pushed, completed)
        listener?.let { store.onMain { it.onSyncChange(change) } }
    }

    private companion object {
        const val POLL_MS = 25_000L
        const val RETRY_MS = 5_000L
        val JSON = "application/json".toMediaType()
        /**
         * One client shared by all replicators, with a read timeout of POLL_MS plus 30 seconds, 55
         * seconds in all.
         */
        val client = OkHttpClient.Builder().readTimeout(POLL_MS + 30_000, TimeUnit.MILLISECONDS).build()
    }
}

class CbBasicAuthentication(val username: String, val password: String)

enum class CbReplicationType { PUSH, PULL, PUSH_AND_PULL }

interface CbSyncStateListener {
    fun onSyncChange(status: DeSyncChange)
}

/**
 * isSyncCompleted is true only in the final STOPPED of a one-shot run whose rounds all finished.
 */
class DeSyncChange(
    val status: DESyncStatus,
    val error: DESyncError?,
    val isPushReplicationCompleted: Boolean,
    val isSyncCompleted: Boolean,
)
