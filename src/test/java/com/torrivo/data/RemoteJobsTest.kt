/*
 * Runs each remote job end to end against a StubServer that setUp starts afresh and points
 * DatabaseManager at. tearDown shuts the server only after every replication has stopped.
 * Asynchronous answers are turned into plain values with await or polled with waitFor, each
 * bounded at ten seconds. Sync collects replication progress, and each test redirects the central
 * API address by wrapping the app context rather than changing resources.
 */
package com.torrivo.data

import android.app.Application
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Environment
import com.sun.net.httpserver.HttpServer
import com.torrivo.data.DatabaseManager.PullType
import com.torrivo.data.datasources.impl.remote.UnzipUtility
import com.torrivo.data.models.CbFile
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.RemoteCompany
import com.torrivo.data.repos.ConfigRepo
import com.torrivo.data.repos.LocationRepo
import com.torrivo.data.repos.LoginRepo
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.UserRepo
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.geologist.await
import com.torrivo.geologist.company
import com.torrivo.geologist.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The remote jobs against the stand-in server, started on a free loopback port: company lookup,
 * replication as DatabaseManager runs it, the equipment call and a tile level.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    /**
     * Records each callback by name in arrival order; the list is synchronized so the test thread
     * can poll it while callbacks add to it.
     */
    private class Sync : SyncCallback {
        val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
        override fun syncCompleted() { calls.add("completed") }
        override fun syncFailed() { calls.add("failed") }
        override fun syncInOffline() { calls.add("offline") }
        override fun syncInProgress() { calls.add("progress") }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and server.url and server.company() carry that
        // port from here on.
        server = StubServer.start(0)
        DatabaseManager.initialize(context, server.company())
    }

    @After
    fun tearDown() {
        var stopped = false
        // Replications are stopped, and waited for, before the server goes, so none is left
        // talking to a closed port when the next test starts.
        DatabaseManager.stopAllReplications { stopped = true }
        waitFor(10_000) { stopped }
        server.stop()
    }

    /** The app's context with R.string.centralApi pointing at this run's server, or at url. */
    private fun centralApiOnServer(url: String = server.url) = object : ContextWrapper(context) {
        override fun getResources(): Resources =
            object : Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {
                // Only the central API string is swapped, with a trailing slash added; every other
                // id falls through to the real resources.
                override fun getString(id: Int) = if (id == R.string.centralApi) "$url/" else super.getString(id)
            }
    }

    private fun startReplication(company: RemoteCompany, type: CbReplicationType, continuous: Boolean, vararg pull: PullType): Sync {
        val sync = Sync()
        DatabaseManager.startReplication(company, null, type, sync, continuous, *pull)
        return sync
    }

    @Test
    fun companyLookupAnswersAKnownCodeOnly() {
        val logged = Collections.synchronizedList(mutableListOf<String>())
        val okHttpLog = object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        // Captures what OkHttp logs during the ACME lookup; the handler is removed right after it,
        // so the later lookups are not checked.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(okHttpLog)
        val repo = LoginRepo(centralApiOnServer())
        val acme = await<RemoteCompany?>(10_000) { repo.fetchCompanyDetails("ACME", it) }!!
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(okHttpLog)
        assertEquals("acme", acme.bucket)
        assertEquals("sync_user", acme.username)
        assertEquals(server.url, acme.serverUrl)
        // A release build logs neither the API key nor the answer.
        assertTrue(logged.none { "local-dev-key" in it || "acme-sync-pass" in it })
        // An unknown code is answered with null rather than an error.
        assertNull(await<RemoteCompany?>(10_000) { repo.fetchCompanyDetails("NOPE", it) })

        // A second server on a free loopback port answers every path with 204 and no body (a
        // length of -1).
        val noContent = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
            start()
        }
        val emptyAnswer = LoginRepo(centralApiOnServer("http://${noContent.address.hostString}:${noContent.address.port}"))
        // An empty answer for a known code also ends as null.
        assertNull(await<RemoteCompany?>(10_000) { emptyAnswer.fetchCompanyDetails("ACME", it) })
        noContent.stop(0)
    }

    @Test
    fun firstSyncPullsTheCompanyIntoTheLocalDatabase() {
        // A one-shot pull of the three pull types, so completed is expected once the pull ends.
        val sync = startReplication(server.company(), CbReplicationType.PULL, false, PullType.CONFIG, PullType.DEFAULT, PullType.FILE)
        waitFor(10_000) { "completed" in sync.calls }
        // Checked as the last call, so no failure or other callback came after completed.
        assertEquals("completed", sync.calls.last())
        assertEquals("Supervisor", await<CbUser?>(10_000) { UserRepo().getUserByUserName("jsmith", it) }!!.role)
        assertTrue(await<List<CbFile>?>(10_000) { ConfigRepo().getFiles(it) }!!.map { it.name }.containsAll(listOf("core-sample.png", "safety-notes.pdf")))
        assertTrue(await<ByteArray?>(10_000) { ConfigRepo().getCompanyLogo("ACME", it) }!!.isNotEmpty())
    }

    @Test
    fun aLocationSavedLocallyReachesTheServer() {
        val location = CbLocation(locationName = "Pushed", status = CbLocation.STATUS_ACTIVE).apply { _id = getRandomUDID() }
        assertTrue(await<Boolean>(10_000) { LocationRepo().addLocation(location, it) })
        // Continuous push and pull with no callback awaited; instead the test polls the server's
        // changes feed until the saved id shows up.
        startReplication(server.company(), CbReplicationType.PUSH_AND_PULL, true, PullType.DEFAULT)
        val client = OkHttpClient()
        val changes = okhttp3.Request.Builder().url(server.url + "/acme/_changes?include_docs=true")
            .header("Authorization", Credentials.basic("sync_user", "acme-sync-pass")).build()
        // Each poll makes a fresh request, and use reads the body and then closes it.
        waitFor(10_000) { client.newCall(changes).execute().use { it.body!!.string() }.contains(location._id!!) }
        assertTrue(client.newCall(changes).execute().use { it.body!!.string() }.contains("\"Pushed\""))
    }

    @Test
    fun aWrongSyncPasswordFails() {
        // Built with "wrong" passed to company(), which the server has to refuse; only failed is
        // waited for, since progress may be reported first.
        val sync = startReplication(server.company("wrong"), CbReplicationType.PULL, false, PullType.CONFIG)
        waitFor(10_000) { "failed" in sync.calls }
        assertTrue("failed" in sync.calls)
    }

    @Test
    fun theEquipmentCallAndATileLevelComeFromTheCompanyServer() {
        // The equipment and tile calls below are given only the context, so this saved company is
        // what points them at the server.
        PrefsRepo(context).saveRemoteCompany(server.company())
        val equipments = runBlocking { LoginRepo(context).getEquipmentsLastKnownLocations() }!!.equipments!!
        assertEquals(2, equipments.size())

        // Level 15 with an empty progress callback; the status string arrives through await.
        assertEquals("RESULT_SUCCESS", await<String>(10_000) { LoginRepo(context).downLoadTileFiles(15, it) {} })
        val tile = File(Environment.getExternalStorageDirectory(), ".tiles/15/5834/20434.png")
        // Polled, so the check does not assume the file is written by the time RESULT_SUCCESS is
        // reported.
        waitFor(10_000) { tile.length() > 0 }
        assertTrue(tile.length() > 0)
        // The server has no level 3.
        assertEquals("RESULT_FAILED", await<String>(10_000) { LoginRepo(context).downLoadTileFiles(3, it) {} })
    }

    @Test
    fun aTileZipWithoutFolderEntriesIsExtracted() {
        val zip = File(context.cacheDir, "flat.zip")
        // The zip holds one file under nested folders but no folder entries, so unzip has to
        // create the parents itself; the length check waits for the three bytes written here.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("15/5834/20434.png")); it.write(byteArrayOf(1, 2, 3)) }
        val tile = File(context.cacheDir, "tiles/15/5834/20434.png")
        UnzipUtility.unzip(zip.path, File(context.cacheDir, "tiles").path)
        waitFor(10_000) { tile.length() == 3L }
    }
}
