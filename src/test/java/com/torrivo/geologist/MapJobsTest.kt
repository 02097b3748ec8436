/*
 * Runs the map screen of LocationsActivity under Robolectric, with a supervisor logged in and a
 * local StubServer answering, and checks what the activity hands to the Google Maps fragment.
 * ShadowSupportMapFragment records each map call as a list whose first item is the method name and
 * whose second is its argument, so the tests assert on that log instead of on a drawn map. Each
 * test starts from the fresh server and activity that setUp builds. Most tests go through openMap,
 * which waits until the locations list is filled and the map is ready, then returns the details
 * panel. The tile tests also read PrefsRepo and the files the download writes.
 */
package com.torrivo.geologist

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.tortalix.ghrffwrapper.feature.map.googleMap.CustomMapTileProvider
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.geologist.features.map.LocationsActivity
import com.torrivo.geologist.features.tiles.TileDownLoadViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import stubs.host.ShadowSupportMapFragment
import stubs.server.StubServer
import java.io.File

/**
 * The map and the offline tiles as the supervisor meets them, against the stand-in company.
 */
@RunWith(RobolectricTestRunner::class)
// a phone tall enough for the map and both lists
@Config(shadows = [ShadowRetrofitPlatform::class, ShadowSupportMapFragment::class], qualifiers = "w400dp-h900dp")
class MapJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<LocationsActivity>
    /**
     * A getter, not a stored value: screen.recreate() replaces the activity, and every read must
     * reach the current instance rather than the destroyed one.
     */
    private val locations get() = screen.get()

    @Before
    fun setUp() {
        // The server must be up before the activity is built, because setup() runs the activity's
        // start and its first loads.
        server = startStandIn()
        // The intent from logInSupervisor() starts LocationsActivity for a logged-in supervisor,
        // and setup() drives it through create, start and resume.
        screen = Robolectric.buildActivity(LocationsActivity::class.java, logInSupervisor()).setup()
    }

    @After
    fun tearDown() = stopStandIn(server)

    private fun openMap(): View {
        locations.findViewById<View>(R.id.ivMap).tap()
        waitFor { locations.findViewById<View>(R.id.rvLocations)?.texts()?.size == 3 }
        // The marker click listener is set once the map is ready, so its presence in the call log
        // is the signal used here. The markers and camera calls asserted later are recorded by
        // then.
        waitFor { ShadowSupportMapFragment.calls.any { it[0] == "setOnMarkerClickListener" } } // the map is ready
        // The details panel is looked up once here, so callers that recreate the activity must
        // look it up again rather than keep this view.
        return locations.findViewById(R.id.flDetails)
    }

    /**
     * Searches every descendant for the first TextView whose text matches exactly. With no match,
     * first() throws and the test fails.
     */
    private fun View.tapText(text: String) = all().first { it is TextView && it.text.toString() == text }.tap()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMapIconShowsTheCompanysLocationsAndEquipment() {
        openMap()
        assertEquals(listOf("Stope 1010", "Stope 1020", "Stockpile A"), locations.findViewById<View>(R.id.rvLocations).texts())
        waitFor { locations.findViewById<View>(R.id.rvEquipments).texts() == listOf("HAUL_TRUCK", "HT-01", "LOADER", "LD-02") }
        // the map over the offline tiles, with a marker for each location and equipment
        val map = ShadowSupportMapFragment.calls
        // Exactly one tile overlay is added, and its provider is CustomMapTileProvider.Hom.
        assertEquals(listOf(CustomMapTileProvider.Hom::class.java), map.filter { it[0] == "addTileOverlay" }.map { (it[1] as TileOverlayOptions).tileProvider.javaClass })
        // The camera opens on the company's point at zoom 15, and zoom is then held between 15 and
        // 16.
        assertEquals(listOf("newLatLngZoom", LatLng(40.6, -115.9), 15f), map.first { it[0] == "moveCamera" }[1])
        assertEquals(listOf(15f, 16f), listOf("setMinZoomPreference", "setMaxZoomPreference").map { name -> map.first { it[0] == name }[1] })
        // There are five markers in order: three for the locations, which carry no title, then one
        // for each piece of equipment, titled by its code.
        assertEquals(listOf(null, null, null, "HT-01", "LD-02"), map.filter { it[0] == "addMarker" }.map { (it[1] as MarkerOptions).title })
        // each location's marker is drawn with its name, wider than the pin alone
        val pin = app.getDrawable(R.drawable.ic_location_drawable)!!.intrinsicWidth
        // Counts the Bitmap arguments anywhere in the call log that are wider than the bare pin
        // drawable. Each of the three location markers must give one.
        assertEquals(3, map.flatMap { it.filterIsInstance<Bitmap>() }.count { it.width > pin })
    }

    @Test
    fun theDetailsStayThroughARotation() {
        // Re-finds the panel on each call, because recreate() builds new views. A missing panel
        // reads as an empty list.
        val shown = { locations.findViewById<View>(R.id.flDetails)?.texts().orEmpty() }
        openMap()
        locations.findViewById<View>(R.id.rvLocations).tapText("Stope 1010")
        waitFor { shown().contains("Jane Smith") }
        screen.recreate()
        waitFor { shown().containsAll(listOf("Stope 1010", "Jane Smith")) }

        waitFor { locations.findViewById<View>(R.id.rvEquipments)?.texts()?.contains("HT-01") == true }
        locations.findViewById<View>(R.id.rvEquipments).tapText("HT-01")
        waitFor { shown().contains("ONLINE") }
        screen.recreate()
        waitFor { shown().containsAll(listOf("HT-01", "ONLINE", "Stockpile A")) }
    }

    @Test
    fun aTappedLocationShowsItsDetails() {
        val details = openMap()
        locations.findViewById<View>(R.id.rvLocations).tapText("Stope 1010")
        waitFor { details.texts().containsAll(listOf("Stope 1010", "Jane Smith", "Haul ore", "Gold Ore", "LD-02")) }
        // The latest map call animates the camera to the tapped location's own point, which
        // differs from the camera's opening target.
        assertEquals(listOf("animateCamera", listOf("newLatLng", LatLng(40.5996, -115.9014))), ShadowSupportMapFragment.calls.last())
        details.findViewById<View>(R.id.tvBack).tap()
        // Back leaves the details and shows the full list of three locations again.
        assertEquals(3, locations.findViewById<View>(R.id.rvLocations).texts().size)
    }

    @Test
    fun aTappedEquipmentShowsItsDetails() {
        val details = openMap()
        waitFor { locations.findViewById<View>(R.id.rvEquipments).texts().contains("HT-01") }
        locations.findViewById<View>(R.id.rvEquipments).tapText("HT-01")
        waitFor { details.texts().containsAll(listOf("HT-01", "ONLINE", "Jane Smith", "Stockpile A")) }
    }

    @Test
    fun theTileDownloadRunsLevelByLevelAndTheHeaderIconFollows() {
        val icon = locations.findViewById<ImageView>(R.id.ivTileDownloadStatus)
        waitFor { icon.isShown }
        // performClick runs the click without first idling the main looper, so the icon can be
        // checked while the download is still at its start.
        icon.performClick() // looked at before the main thread runs on, which may finish the small levels
        assertEquals(R.drawable.ic_downloading, shadowOf(icon.drawable).createdFromResId)
        // Levels are recorded in PrefsRepo as they finish, and the wait ends once level 16 is
        // stored.
        waitFor { PrefsRepo(app).getDownloadedTileLevel() == 16 }
        waitFor { shadowOf(icon.drawable).createdFromResId == R.drawable.ic_dowbnloaded }
        assertEquals("STATUS_DOWNLOADED", PrefsRepo(app).getDownloadStatus())
    }

    @Test
    fun aDownloadedTileIsServedToTheMapForItsZxy() {
        // ViewModelProvider on the activity returns the activity-scoped instance, the same one its
        // screens use, so a download started through it is the one the map sees.
        val tiles = ViewModelProvider(locations).get(TileDownLoadViewModel::class.java)
        waitFor { tiles.isTilesApplicable.value == true }
        // Started before openMap, so the overlay is added while the tiles are in place or on their
        // way.
        tiles.downloadFiles()
        // The map must still serve the level 15 tile with this empty folder present.
        File(Environment.getExternalStorageDirectory(), ".tiles/17").mkdirs() // a level begun, with no tiles yet
        openMap()
        val overlay = ShadowSupportMapFragment.calls.first { it[0] == "addTileOverlay" }[1] as TileOverlayOptions
        // the stand-in's level 15 tile x 5834, y 20434 (TMS rows), asked for in the map's rows
        val tile = { overlay.tileProvider.getTile(5834, (1 shl 15) - 1 - 20434, 15) }
        // getTile may give null, or a tile without data, until the file is in place, so the lambda
        // asks again on each poll.
        waitFor { tile()?.data != null }
        // The served bytes must equal the server's file, read relative to the test's working
        // directory.
        assertArrayEquals(File("stubs/company/tiles/15.png").readBytes(), tile()!!.data)
    }
}
