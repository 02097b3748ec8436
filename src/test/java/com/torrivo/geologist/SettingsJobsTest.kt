/*
 * Drives the logged-in supervisor's header and settings screens in LocationsActivity under
 * Robolectric, against a local StubServer started in setUp. The activity is built only when a test
 * calls logIn, so the push and session tests can work from the header without opening settings.
 * screen() resolves the fragment of the current navigation destination, and tap, answerAlert and
 * the file helpers look their views up through it, so they follow each navigation. Results are
 * checked on screen and in the data behind it, through UserRepo, ImageRepo, SessionRepo and
 * PrefsRepo read with await.
 */
package com.torrivo.geologist

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.RemoteMessage
import com.torrivo.data.models.CbAppSession
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.CbUserSession
import com.torrivo.data.repos.ImageRepo
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data.repos.UserRepo
import com.torrivo.geologist.features.login.LoginActivity
import com.torrivo.geologist.features.map.LocationsActivity
import com.torrivo.geologist.features.splash.SplashActivity
import com.torrivo.geologist.features.viewImage.ImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * What the logged-in supervisor does from the header: settings, profile picture, company files and
 * logout; and what the app does on its own: push messages and session recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRetrofitPlatform::class])
class SettingsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var controller: ActivityController<LocationsActivity>
    /**
     * A getter, so the controller is read at call time. controller is set only once logIn has run,
     * and reading it before then throws.
     */
    private val locations get() = controller.get()

    @Before
    fun setUp() {
        server = startStandIn()
    }

    @After
    fun tearDown() = stopStandIn(server)

    private fun logIn() {
        // Built per test rather than in setUp. logInSupervisor() supplies the intent for a
        // logged-in supervisor.
        controller = Robolectric.buildActivity(LocationsActivity::class.java, logInSupervisor()).setup()
    }

    /**
     * The nav host's primary navigation fragment is the screen now shown, and the !! fails the
     * test when none is set.
     */
    private fun screen(): Fragment = locations.navHost().childFragmentManager.primaryNavigationFragment!!
    private fun tap(id: Int) = screen().requireView().findViewById<View>(id).tap()
    /** The button of the alert on top of the screen. */
    private fun answerAlert(button: Int) = shadowOf(getMainLooper()).idle().let { screen() }.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(button).tap()

    /**
     * Opens settings from the header's profile picture and checks that navigation landed there.
     */
    private fun openSettings() {
        logIn()
        locations.findViewById<View>(R.id.ivProfilePicture).tap()
        assertEquals(R.id.settingsFragment, locations.destination())
    }

    /**
     * Reads the logged-in user's id from PrefsRepo, then fetches that user through UserRepo's
     * callback, waiting with await. Either !! fails the test when no user is logged in or none is
     * found.
     */
    private fun user(): CbUser = await<CbUser?> { UserRepo().getUserById(PrefsRepo(app).getLoggedInUser()!!._id!!, it) }!!

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProfilePictureIsChangedFromTheGalleryAndDeleted() {
        openSettings()
        tap(R.id.btnProfile)
        tap(R.id.ivEdit)
        // Granted ahead of the tap, because the next steps expect the tap to have started an
        // activity for result.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The picker is the last fragment in the activity's own manager, not in the screen's child
        // manager.
        locations.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btGallery).tap()
        // the gallery answers with an image file
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the pending request with RESULT_OK and the file's Uri, as the system would after
        // a pick.
        shadowOf(locations).receiveResult(shadowOf(locations).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The result starts ImageActivity, which is built from that intent so it receives the
        // picked image.
        val image = Robolectric.buildActivity(ImageActivity::class.java, shadowOf(locations).nextStartedActivity).setup().get()
        image.findViewById<View>(R.id.btnSave).tap()
        // Waits for saving to close the activity, then for the user record to gain its picture.
        waitFor { image.isFinishing }
        waitFor { user().userProfilePic != null }
        val docId = user().userProfilePic!!.imageDocId
        // The picture's document must exist in ImageRepo, read by its imageDocId.
        assertNotNull(await<ByteArray?> { ImageRepo().getImage(docId, null, it) })
        // whether the profile screen's picture and the header's show the fallback icon
        val icon = (app.getDrawable(R.drawable.ic_user) as BitmapDrawable).bitmap
        // For the profile screen and then the header, gives true when the ImageView shows the
        // ic_user bitmap, false for any other bitmap, and null when the drawable is not a
        // BitmapDrawable. So listOf(false, false) means both show the uploaded picture.
        val fallbacks = { listOf(screen().requireView(), locations.findViewById<View>(R.id.headerFragment)).map { (it.findViewById<ImageView>(R.id.ivProfilePicture).drawable as? BitmapDrawable)?.bitmap?.sameAs(icon) } }
        waitFor { fallbacks() == listOf(false, false) }

        // Delete comes from the options menu and asks for confirmation.
        shadowOf(locations).clickMenuItem(R.id.actionDelete)
        answerAlert(R.id.btnPositive)
        waitFor { user().userProfilePic == null }
        // Deleting removes the image document as well as the user's link to it.
        assertNull(await<ByteArray?> { ImageRepo().getImage(docId, null, it) })
        waitFor { fallbacks() == listOf(true, true) }
    }

    @Test
    fun theFilesAreFilteredByATagAndOpened() {
        openSettings()
        tap(R.id.btnFile)
        // Keeps only texts ending in .png or .pdf, so other texts in the rows stay out of the
        // comparison. The order is the list's own.
        val files = { screen().requireView().findViewById<View>(R.id.rvFiles).texts().filter { it.endsWith(".png") || it.endsWith(".pdf") } }
        waitFor { files() == listOf("core-sample.png", "safety-notes.pdf") }
        // Opens the filter, hands its chips to tags, then confirms with Done. The chips are
        // searched anywhere in the current screen.
        val filter = { tags: (List<Chip>) -> Unit ->
            tap(R.id.btnFilter)
            tags(screen().requireView().all().filterIsInstance<Chip>())
            tap(R.id.btnDone)
        }
        // Picking the safety tag leaves only the file that has that tag.
        filter { chips -> chips.first { it.text == "safety" }.tap() }
        waitFor { files() == listOf("safety-notes.pdf") }
        // Clear inside the filter removes the tag and brings back both files.
        filter { tap(R.id.btnClear) }
        waitFor { files().size == 2 }

        // Taps the list row itself, the direct child of the RecyclerView, whose texts include the
        // name, then checks that navigation reached the preview.
        val open = { name: String ->
            screen().requireView().findViewById<View>(R.id.rvFiles).all().first { it.parent is RecyclerView && it.texts().contains(name) }.tap()
            assertEquals(R.id.filePreviewFragment, locations.destination())
        }
        open("core-sample.png")
        // An image shows in the zoom view once its drawable is set.
        waitFor { screen().requireView().findViewById<ImageView>(R.id.ivZoomImage).run { isShown && drawable != null } }
        locations.onBackPressed()
        // Idling lets the back navigation finish before the next file is opened from the list.
        shadowOf(getMainLooper()).idle()
        open("safety-notes.pdf")
        // A PDF shows in PDFView instead, whose document turns non-null once it has loaded.
        waitFor { screen().requireView().findViewById<PDFView>(R.id.pdfView).run { isShown && document != null } }
    }

    @Test
    fun loggingOutClearsTheUserAndOpensLogin() {
        openSettings()
        tap(R.id.btnLogout)
        answerAlert(R.id.btnPositive)
        // Logout starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen stays
        // under login.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The logged-in user is cleared from PrefsRepo.
        assertNull(PrefsRepo(app).getLoggedInUser())
    }

    @Test
    fun aPushMessageIsShownInFrontAndNotifiedBehind() {
        logIn()
        // Robolectric.setupService creates the messaging service and runs its onCreate, so
        // onMessageReceived can be called directly.
        val service = Robolectric.setupService(GHFirebaseMessagingService::class.java)
        // Every message has the same title and its own body, passed as data entries. "geologist"
        // is the builder's destination.
        val message = { body: String -> service.onMessageReceived(RemoteMessage.Builder("geologist").addData("title", "Blast").addData("body", body).build()) }
        message("Clear the ramp")
        shadowOf(getMainLooper()).idle()
        // While an activity is in front, the message is shown as a fragment tagged
        // BROADCAST_NOTIFICATION inside it.
        val shown = locations.supportFragmentManager.findFragmentByTag(GHFirebaseMessagingService.BROADCAST_NOTIFICATION)!!
        assertEquals("Clear the ramp", shown.requireView().findViewById<TextView>(R.id.tvContent).text.toString())

        // the app goes to the background
        controller.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process is stopped a moment after its last activity
        message("Ramp closed")
        // In the background, a message becomes a system notification. single() fails if none or
        // more than one was posted, which also shows that the foreground message posted none.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Ramp closed", shadowOf(notification).contentText)
        // The notification's PendingIntent opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun goingToTheBackgroundAndBackRecordsTheSessions() {
        logIn()
        val prefs = PrefsRepo(app)
        val appSession = { id: String -> await<CbAppSession?> { SessionRepo().getAppSession(id, it) } }
        val toBackground = {
            controller.pause().stop()
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process is stopped a moment after its last activity
        }
        // The app session id held before the trip to the background. A different id after
        // returning shows that a new session was started.
        val before = prefs.getCurrentAppSession()
        toBackground()
        // restart().resume() brings the same activity back to the front.
        controller.restart().resume()
        waitFor { prefs.getCurrentAppSession() != before }
        val id = prefs.getCurrentAppSession()!!
        // The new app session is stored with status FOREGROUND.
        assertEquals("FOREGROUND", appSession(id)!!.status)
        // The new session's id must also be added to the current user session's appSessions list.
        waitFor { await<CbUserSession?> { SessionRepo().getUserSession(prefs.getCurrentUserSession()!!, it) }!!.appSessions!!.contains(id) }
        toBackground()
        // Going to the background again updates this same session to BACKGROUND.
        waitFor { appSession(id)!!.status == "BACKGROUND" }
    }
}
