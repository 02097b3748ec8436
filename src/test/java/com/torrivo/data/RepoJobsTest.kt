/*
 * Drives the repos as the app does, on the local database that DatabaseManager builds in setUp,
 * and collects each answer through await within five seconds. Every test tags its documents with
 * unique, a random id used in names, codes and search words, so queries can be narrowed to that
 * test's own documents. Tests of live answers poll a list of answers, then await an ordinary call
 * queued behind any re-run to check that no late answer came. The save helper writes a bare
 * CbModel and reads it back as another model class.
 */
package com.torrivo.data

import android.app.Application
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data.common.SessionProvider
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.models.CbFile
import com.torrivo.data.models.CbImageDocument
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.data.models.CbLocationWithLocationUpdates
import com.torrivo.data.models.CbLog
import com.torrivo.data.models.CbLogError
import com.torrivo.data.models.CbMineMapAttachment
import com.torrivo.data.models.CbMaterialSampling
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.CbUserSession
import com.torrivo.data.models.Data
import com.torrivo.data.models.MaterialSamplingData
import com.torrivo.data.models.RemoteCompany
import com.torrivo.data.models.getDefinition
import com.torrivo.data.models.hogModels.CbCompany
import com.torrivo.data.repos.ConfigRepo
import com.torrivo.data.repos.ImageRepo
import com.torrivo.data.repos.LocationRepo
import com.torrivo.data.repos.LogRepo
import com.torrivo.data.repos.MaterialRepo
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data.repos.UserRepo
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.geologist.await
import com.torrivo.geologist.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * The data layer's jobs as the app calls its repos, on the engine that DatabaseManager builds.
 * DatabaseManager keeps its first database for the whole run, so each test uses names of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepoJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefsRepo by lazy { PrefsRepo(context) }
    private val locationRepo = LocationRepo()
    /**
     * A random id per test instance, used as a name suffix or search word so results can be
     * filtered to this test.
     */
    private val unique = getRandomUDID()

    /**
     * Bare models carrying one text field, saved through the save helper and read back as
     * CbCompany or CbMineMapAttachment.
     */
    class Company(val code: String) : CbModel()
    class MineMap(val mapType: String) : CbModel()

    @Before
    fun setUp() {
        DatabaseManager.initialize(context, RemoteCompany("Acme", "ACME", "http://127.0.0.1:1", "ws://127.0.0.1:1", "acme", "sync", "pw"))
        SessionProvider.init(context)
    }

    private fun location(name: String) = CbLocation(locationName = name, status = CbLocation.STATUS_ACTIVE).apply { _id = getRandomUDID() }

    /**
     * The second Data argument is the depth that the tests compare, and updatedAt sets the order
     * among updates.
     */
    private fun update(location: CbLocation, depth: String, updatedAt: String) =
        CbLocationUpdates(Data("10", depth, "45", "1.5", "A", "5"), arrayListOf(), location.getDefinition()).apply {
            _id = getRandomUDID()
            this.updatedAt = updatedAt
        }

    @Test
    fun aClearedDataSourceStopsItsLiveQueries() {
        // Created here so the test owns the source that onCleared is called on.
        val source = CouchbaseDataSource(DatabaseManager.cbHelper)
        val answers = mutableListOf<List<CbLocation>?>()
        source.getAllLocation(unique) { answers.add(it) }
        waitFor(5_000) { answers.isNotEmpty() }
        source.onCleared()
        // This save would re-run the live query if it were still registered.
        await<Boolean>(5_000) { locationRepo.addLocation(location("A $unique"), it) }
        // Answered after any re-run that the save set off.
        await<List<CbLocation>?>(5_000) { locationRepo.getAllLocation(unique, it) }
        // Only the first answer, null for no match, arrived; the save after onCleared added none.
        assertEquals(listOf<List<CbLocation>?>(null), answers)
    }

    @Test
    fun savedLocationIsFoundBySearchWord() {
        val drift = location("Drift $unique North")
        assertEquals(true, await<Boolean>(5_000) { locationRepo.addLocation(drift, it) })

        // unique sits mid-name in "Drift … North", so the search word matches inside a name, not
        // only at its start.
        assertEquals(listOf(drift._id), await<List<CbLocation>?>(5_000) { locationRepo.getAllLocation(unique, it) }!!.map { it._id })
        assertEquals(drift, await<CbLocation?>(5_000) { locationRepo.getLocationById(drift._id!!, it) })
        // No match is told as null, so the list shows its empty text.
        assertNull(await<List<CbLocation>?>(5_000) { locationRepo.getAllLocation("$unique absent", it) })
    }

    @Test
    fun locationListFollowsLaterSaves() {
        val answers = mutableListOf<List<CbLocation>?>()
        // A live listing: the first answer is null because nothing matches yet, and each later
        // save adds a new answer.
        locationRepo.getAllLocation(unique) { answers.add(it) }
        waitFor(5_000) { answers.isNotEmpty() }
        await<Boolean>(5_000) { locationRepo.addLocation(location("B $unique"), it) }
        await<Boolean>(5_000) { locationRepo.addLocation(location("A $unique"), it) }
        waitFor(5_000) { answers.last()?.size == 2 }

        assertNull(answers.first())
        // B was saved first but A is listed first, because the list comes sorted by name.
        assertEquals(listOf("A $unique", "B $unique"), answers.last()!!.map { it.locationName })
    }

    @Test
    fun updatesOfOneLocationComeNewestFirst() {
        val stope = location("Stope $unique")
        val other = location("Other $unique")
        // Saved out of date order, with one update belonging to another location; the answer keeps
        // only stope's updates and sorts them by updatedAt descending: 3, 2, 1.
        listOf(update(stope, "1", "2024-05-01T08:00:00.000Z"), update(stope, "3", "2024-05-03T08:00:00.000Z"),
            update(stope, "2", "2024-05-02T08:00:00.000Z"), update(other, "9", "2024-05-04T08:00:00.000Z"))
            .forEach { u -> assertEquals(true, await<Boolean>(5_000) { locationRepo.saveLocationUpdate(u, it) }) }

        val updates = await<List<CbLocationUpdates>?>(5_000) { locationRepo.getLocationUpdatesOfLocation(stope._id!!, it) }!!
        assertEquals(listOf("3", "2", "1"), updates.map { it.data.depth })
    }

    @Test
    fun locationListKeepsTheLatestUpdateOfEachLocation() {
        val north = location("North $unique").apply { updatedAt = "2024-05-01T00:00:00.000Z" }
        val south = location("South $unique").apply { updatedAt = "2024-05-01T00:00:00.000Z" }
        listOf(north, south).forEach { l -> await<Boolean>(5_000) { locationRepo.addLocation(l, it) } }
        // North gets depth 1 and then the later depth 2, and south gets 7 between them. The latest
        // per location is therefore north 2 and south 7, with rows ordered by name.
        listOf(update(north, "1", "2024-05-02T08:00:00.000Z"), update(south, "7", "2024-05-03T08:00:00.000Z"),
            update(north, "2", "2024-05-04T08:00:00.000Z"))
            .forEach { u -> await<Boolean>(5_000) { locationRepo.saveLocationUpdate(u, it) } }

        val rows = await<List<CbLocationWithLocationUpdates>?>(5_000) {
            locationRepo.getLocationsWithLatestLocationUpdate(unique, it)
        }!!
        assertEquals(listOf("North $unique" to "2", "South $unique" to "7"), rows.map { it.locationName to it.locationUpdatesData?.depth })
    }

    @Test
    fun materialSamplingIsFoundByItsUpdate() {
        val stope = location("Stope $unique")
        val refId = getRandomUDID()
        // refId is the update id that the lookup below searches by; stope.getDefinition() is what
        // later comes back as location.id.
        val sampling = CbMaterialSampling(MaterialSamplingData("BAG-$unique", "2", "1.1", "LEFT"), stope.getDefinition(), refId)
        assertEquals(true, await<Boolean>(5_000) { MaterialRepo().saveMaterialSampling(sampling, it) })

        val found = await<List<CbMaterialSampling>?>(5_000) { MaterialRepo().getAllMaterialSamplingOfLocationUpdate(refId, it) }!!
        assertEquals(listOf("BAG-$unique"), found.map { it.data.bagNo })
        assertEquals(stope._id, found.single().location.id)
    }

    @Test
    fun userIsFoundByUsername() {
        val user = CbUser("geo-$unique", "Ada", "Stone", "Supervisor", "salt", "hash").apply { _id = getRandomUDID() }
        assertEquals(true, await<Boolean>(5_000) { UserRepo().saveUserProfile(user, it) })

        assertEquals(user, await<CbUser?>(5_000) { UserRepo().getUserByUserName("geo-$unique", it) })
        // An unknown username answers null, not an error.
        assertNull(await<CbUser?>(5_000) { UserRepo().getUserByUserName("nobody-$unique", it) })
    }

    @Test
    fun companyFilesComeWithTheirAttachment() {
        val pdf = byteArrayOf(37, 80, 68, 70)
        // One file with a PDF attachment, one with none, and one flagged deleted.
        listOf(CbFile(name = "B notes $unique", mimeType = "application/pdf").apply { addBlobs(CbBlob("notes.pdf", pdf, "application/pdf")) },
            CbFile(name = "A map $unique", mimeType = "image/png"),
            CbFile(name = "C old $unique", isDeleted = true))
            .forEach { file -> save(CbFile::class.java, file) }

        // Filtered to this test's suffix; the deleted file is left out and the rest are sorted by
        // name, so files[1] is the one with the attachment.
        val files = await<List<CbFile>?>(5_000) { ConfigRepo().getFiles(it) }!!.filter { it.name!!.endsWith(unique) }
        assertEquals(listOf("A map $unique", "B notes $unique"), files.map { it.name })
        val blob = await<CbBlob?>(5_000) { ConfigRepo().getFile(files[1]._id!!, it) }!!
        assertArrayEquals(pdf, blob.data)
        assertEquals("application/pdf", blob.mimeType)
    }

    @Test
    fun companyLogoIsFoundByCode() {
        val logo = byteArrayOf(1, 2, 3)
        // Saved with the company type and read back as CbCompany; getCompanyLogo returns this logo
        // blob for the code.
        val company = save(CbCompany::class.java, Company(unique).apply { type = "_gh_company"; addBlobs(CbBlob("logo.png", logo, "image/png")) })
        // Text fields are read as text.
        assertEquals(unique, company.code)
        assertEquals("DXF", save(CbMineMapAttachment::class.java, MineMap("DXF")).mapType)

        assertArrayEquals(logo, await<ByteArray?>(5_000) { ConfigRepo().getCompanyLogo(unique, it) })
        // A code with no company answers null.
        assertNull(await<ByteArray?>(5_000) { ConfigRepo().getCompanyLogo("$unique-other", it) })
    }

    @Test
    fun imageIsReadFromItsDocumentsAttachment() {
        val photo = byteArrayOf(9, 8, 7)
        val withPhoto = CbImageDocument("face.png", "user", CbImageDocument.CATEGORY_USER_PROFILE).apply { addBlobs(CbBlob("face.png", photo, "image/png")) }
        val withoutPhoto = CbImageDocument("gone.png", "user", CbImageDocument.CATEGORY_USER_PROFILE)
        listOf(withPhoto, withoutPhoto).forEach { doc -> assertEquals(true, await<Boolean>(5_000) { ImageRepo().saveImageDocument(doc, it) }) }

        // Returns the document's attachment bytes; a document without one answers null, and so
        // does a deleted one.
        assertArrayEquals(photo, await<ByteArray?>(5_000) { ImageRepo().getImage(withPhoto._id, null, it) })
        assertNull(await<ByteArray?>(5_000) { ImageRepo().getImage(withoutPhoto._id, null, it) })
        assertEquals(true, await<Boolean>(5_000) { ImageRepo().deleteImageDocument(withPhoto._id, it) })
        assertNull(await<ByteArray?>(5_000) { ImageRepo().getImage(withPhoto._id, null, it) })
    }

    @Test
    fun sessionsAndLogsCarryTheCurrentSessions() {
        prefsRepo.saveCurrentAppSession("app-$unique")
        prefsRepo.saveCurrentUserSession("user-$unique")
        val session = CbUserSession(status = CbUserSession.STATUS_LOGIN)
        assertEquals(true, await<Boolean>(5_000) { SessionRepo().saveUserSession(session, it) })
        // The stored user session carries the app session saved in prefs above.
        assertEquals(mutableSetOf("app-$unique"), await<CbUserSession?>(5_000) { SessionRepo().getUserSession(session._id!!, it) }!!.appSessions)

        var saved: CbLog? = null
        // saveLog is a suspend function, so it is started as a coroutine with an empty context;
        // getOrThrow rethrows a failure instead of leaving saved null.
        suspend { LogRepo().saveLog(CbLog("device", CbLogError("wrong password", "PASSWORD", "login"), CbLog.APPLICATION_TYPE_GEOLOGY)) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { saved = it.getOrThrow() })
        waitFor(5_000) { saved != null }
        // Both session ids come from prefs, not from anything passed to CbLog.
        assertEquals("app-$unique" to "user-$unique", saved!!.appSession to saved!!.userSession)
        assertNull(await<Any?>(5_000) { SessionRepo().getDevice("absent-$unique", it) })
    }

    @Test
    fun prefsKeepWhatWasSaved() {
        val company = RemoteCompany("Acme", "ACME", "http://127.0.0.1:1", "ws://127.0.0.1:2", "acme", "sync", "pw")
        prefsRepo.saveRemoteCompany(company)
        prefsRepo.saveLoggedInUser(CbUser("geo").apply { _id = "user-1" })
        prefsRepo.saveLastSyncTime(-1)
        // Read through fresh PrefsRepo instances, so the values come back from storage rather than
        // from the instance that saved them.
        assertEquals(company, PrefsRepo(context).getRemoteCompany())
        assertEquals("user-1", PrefsRepo(context).getLoggedInUser()?._id)
        // -1 is the "never synced" marker.
        assertNull(prefsRepo.getLastSyncTime())

        prefsRepo.clearLoggedInUser()
        // A real time saved after -1 is read back as given.
        prefsRepo.saveLastSyncTime(42)
        assertNull(prefsRepo.getLoggedInUser())
        assertEquals(42L, prefsRepo.getLastSyncTime())
    }

    /** The saved document as clazz reads it. */
    private fun <M> save(clazz: Class<M>, model: CbModel) = await<M>(5_000) { res ->
        DeQuery.from(DatabaseManager.cbHelper).save(clazz, model, object : DeQuery.CbModelCallback<M> {
            // Only onResponse ends the wait; the id and error callbacks are ignored, so a failed
            // save gives await no answer.
            override fun onResponse(model: M) = res(model)
            override fun onResponseId(id: String) {}
            override fun onError(errorCode: Int, errorMessage: String) {}
        })
    }
}
