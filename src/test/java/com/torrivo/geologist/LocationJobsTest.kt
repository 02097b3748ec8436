package com.torrivo.geologist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.torrivo.data.DatabaseManager
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.geologist.features.location.addLog.CustomScannerActivity
import com.torrivo.geologist.features.map.LocationsActivity
import com.torrivo.geologist.features.viewImage.ImageActivity
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * The geologist's day in the locations screens, after the supervisor's login against the stand-in
 * company: the list and its search, adding a location, adding a log with its bags and reading it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRetrofitPlatform::class])
class LocationJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var locations: LocationsActivity

    /** DatabaseManager keeps its database across tests: each test starts on one of its own and leaves none of its locations and logs to the next. */
    private fun forgetDatabase() = listOf("cbHelper", "sharedPrefs").forEach { ReflectionHelpers.setStaticField(DatabaseManager::class.java, it, null) }

    @Before
    fun setUp() {
        forgetDatabase()
        server = startStandIn()
        locations = logIn()
    }

    @After
    fun tearDown() {
        stopStandIn(server)
        forgetDatabase()
    }

    /** The company code ACME, the first sync and the supervisor's login, ending on the locations. */
    private fun logIn(): LocationsActivity {
        val next = logInSupervisor()
        val opened = System.currentTimeMillis()
        val locations = Robolectric.buildActivity(LocationsActivity::class.java, next).setup().get()
        // the replication that the list starts has caught up (each document it writes refreshes the list)
        waitFor { (PrefsRepo(app).getLastSyncTime() ?: 0) > opened }
        return locations
    }


    /** The texts of each row that a list shows. */
    private fun rows(list: Int) = locations.screen().findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).texts() } }
    private fun names() = rows(R.id.rvLocationList).map { it.first() }
    private fun alert() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

    /** Opens a dropdown and picks the row of that label. */
    private fun View.choose(dropdown: Int, label: String) {
        val field = findViewById<AutoCompleteTextView>(dropdown)
        waitFor { field.adapter != null }
        field.tap()
        val adapter = field.adapter
        adapter.getView((0 until adapter.count).first { adapter.getItem(it) == label }, null, field.parent as ViewGroup).tap()
    }

    private fun View.type(field: Int, text: String) = findViewById<TextInputLayout>(field).editText!!.setText(text)

    /** "+" on the list, then the new location's form; a null status is left out. */
    private fun fillNewLocation(status: String?): MaterialButton {
        waitFor { names().size >= 3 }
        locations.findViewById<View>(R.id.btnAdd).tap()
        waitFor { locations.destination() == R.id.addLocationFragment }
        val form = locations.screen()
        form.type(R.id.tilLocationRamp, "L12")
        form.type(R.id.tilLocationElevation, "1200")
        form.type(R.id.tilLocationHeading, "N10E")
        form.choose(R.id.actMaterial, "Gold Ore")
        form.choose(R.id.actLocationState, "Drilled")
        form.choose(R.id.actLocationType, "Stope")
        status?.let { form.choose(R.id.actLocationStatus, it) }
        return form.all().filterIsInstance<MaterialButton>().single()
    }

    private fun syncServerDocs() = OkHttpClient().newCall(
        Request.Builder().url(server.url + "/acme/_changes?include_docs=true")
            .header("Authorization", Credentials.basic("sync_user", "acme-sync-pass")).build()
    ).execute().use { it.body!!.string() }

    @Test
    fun searchNarrowsTheListAndClearingRestoresIt() {
        // the list as the sync leaves it, with each location's last activity and laser reading
        waitFor { rows(R.id.rvLocationList).flatten().containsAll(listOf("Haul ore", "4.1", "14.2", "9.7")) }
        assertEquals(listOf("Stockpile A", "Stope 1010", "Stope 1020"), names())
        val search = locations.findViewById<SearchView>(R.id.searchView)
        search.findViewById<View>(R.id.search_button).tap()
        search.findViewById<EditText>(R.id.search_src_text).setText("1020")
        waitFor { names() == listOf("Stope 1020") }
        search.findViewById<View>(R.id.search_close_btn).tap()
        waitFor { names().size == 3 }
    }

    /** Save, once the form lets it. */
    private fun MaterialButton.save() {
        waitFor { isClickable }
        tap()
    }

    @Test
    fun aNewLocationAppearsInTheListAndOnTheSyncServer() {
        fillNewLocation("Active").save()
        waitFor { locations.destination() == R.id.locationListFragment && "L12-1200-N10E" in names() }
        waitFor { "location:L12-1200-N10E" in syncServerDocs() }
    }

    @Test
    fun aMissingMandatoryFieldKeepsSaveDisabled() {
        val save = fillNewLocation(null)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(save.isClickable)
        locations.screen().choose(R.id.actLocationStatus, "Active")
        waitFor { save.isClickable }
    }

    @Test
    fun aDuplicateIdIsRefused() {
        fillNewLocation("Active").save()
        waitFor { locations.destination() == R.id.locationListFragment }
        fillNewLocation("Active").save()
        waitFor { alert() == app.getString(R.string.error_location_doc_id_already_exists) }
        assertEquals(R.id.addLocationFragment, locations.destination())
    }

    /** The scanner that a bag's scan icon opens decodes this code and hands it back, as ZXing would. */
    private fun scan(code: String) {
        val request = shadowOf(locations).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(CustomScannerActivity::class.java, request.intent).setup().get()
        scanner.handleResult(Result(code, null, null, BarcodeFormat.CODE_128))
        assertTrue(scanner.isFinishing)
        shadowOf(locations).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    /** A photo picked from the gallery and saved on the image screen. */
    private fun addPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        locations.screen().findViewById<View>(R.id.ivAddImage).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btGallery).tap()
        val pick = shadowOf(locations).nextStartedActivityForResult
        val photo = File(app.cacheDir, "face.png")
        photo.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(locations).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val upload = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ImageActivity::class.java.name }
        val image = Robolectric.buildActivity(ImageActivity::class.java, upload).setup().get()
        image.findViewById<View>(R.id.btnSave).tap()
        waitFor { image.isFinishing }
    }

    /** The header's settings and back, which makes the screen's view anew. */
    private fun throughSettings(screen: Int) {
        locations.findViewById<View>(R.id.ivProfilePicture).tap()
        waitFor { locations.destination() == R.id.settingsFragment }
        locations.onBackPressed()
        shadowOf(getMainLooper()).idle()
        assertEquals(screen, locations.destination())
    }

    /**
     * Stope 1010's details, "Add log" and the form: three bags of which the first is dropped before
     * the third is added, the second typed and the third scanned; the settings and back, and a
     * photo; then save, back on the details.
     */
    private fun addLog() {
        waitFor { "Stope 1010" in names() }
        locations.screen().findViewById<RecyclerView>(R.id.rvLocationList).getChildAt(names().indexOf("Stope 1010")).tap()
        waitFor { locations.destination() == R.id.locationDetailsFragment && rows(R.id.rvLogs).size == 1 }
        // its update at 08:00 UTC, in the company's time (America/Los_Angeles) whatever the host's zone
        assertEquals("2024-05-01 01:00", locations.screen().findViewById<TextView>(R.id.tvLastUpdated).text.toString())
        locations.findViewById<View>(R.id.btnAdd).tap()
        waitFor { locations.destination() == R.id.addLogFragment }
        val form = locations.screen()
        form.type(R.id.tilLaserReading, "11.5")
        form.choose(R.id.actMaterial, "Gold Ore")
        form.type(R.id.tilMaterialGrade, "2.5")
        form.type(R.id.tilLocationName, "-55") // the dip
        form.type(R.id.tilRake, "7")
        form.type(R.id.tilAzimuth, "140")
        form.type(R.id.tilDepth, "6.5")
        val bags = form.findViewById<RecyclerView>(R.id.rvBags)
        repeat(2) { form.findViewById<View>(R.id.btnAddBag).tap() }
        waitFor { bags.childCount == 2 }
        bags.getChildAt(0).findViewById<View>(R.id.ivDismiss).tap()
        waitFor { bags.childCount == 1 }
        form.findViewById<View>(R.id.btnAddBag).tap()
        waitFor { bags.childCount == 2 }
        bags.getChildAt(0).run { choose(R.id.actPosition, "Left"); type(R.id.tilSampleIdentifier, "BAG-1") }
        bags.getChildAt(1).run { choose(R.id.actPosition, "Right"); findViewById<View>(R.id.text_input_end_icon).tap() }
        scan("BAG-2")
        throughSettings(R.id.addLogFragment)
        addPhoto()
        locations.screen().all().filterIsInstance<MaterialButton>().last().save()
        waitFor { locations.destination() == R.id.locationDetailsFragment }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLogWithTwoBagsSavesAndShowsFirstInTheHistory() {
        addLog()
        waitFor { rows(R.id.rvLogs).size == 2 }
        assertEquals(listOf("11.5", "-55", "7", "140", "Gold Ore", "2.5"), rows(R.id.rvLogs).first())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun openingTheLogShowsTheSameValues() {
        addLog()
        waitFor { rows(R.id.rvLogs).size == 2 }
        locations.screen().findViewById<RecyclerView>(R.id.rvLogs).getChildAt(0).tap()
        waitFor { locations.destination() == R.id.viewLogFragment && rows(R.id.rvBags).size == 2 }
        val fields = listOf(R.id.tilLaserReading, R.id.tilCurrentMaterial, R.id.tilMaterialGrade, R.id.tilLocationName, R.id.tilRake, R.id.tilAzimuth, R.id.tilDepth, R.id.tilUpdatedBy)
        assertEquals(listOf("11.5", "Gold Ore", "2.5", "-55", "7", "140", "6.5", "Jane Smith"), fields.map { locations.screen().findViewById<TextInputLayout>(it).editText!!.text.toString() })
        assertEquals(setOf(listOf("BAG-1", "Left"), listOf("BAG-2", "Right")), rows(R.id.rvBags).toSet())
        assertEquals(1, locations.screen().findViewById<ViewGroup>(R.id.llContainer).childCount)
        throughSettings(R.id.viewLogFragment)
        waitFor { locations.screen().findViewById<ViewGroup>(R.id.llContainer).childCount == 1 }
    }
}
