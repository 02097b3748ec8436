/*
 * Drives the app from its launcher through the company code, the first sync and login under
 * Robolectric, with each test starting from a local StubServer. launch() gives the first activity
 * shown, and enterCompanyCode, toLogin and logIn build on one another, so each test can stop at
 * the step it checks. Alerts are read from the latest showing Robolectric dialog. Failures are
 * checked on screen and in the CbLog documents of the Couchbase database. One test stops and
 * restarts the server on the same port, and another swaps the thread's uncaught exception handler
 * while it runs.
 */
package com.torrivo.geologist

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.torrivo.data.DatabaseManager
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbLog
import com.torrivo.data.repos.ConfigRepo
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.geologist.common.getDeviceId
import com.torrivo.geologist.features.location.addLocation.AddLocationViewModel
import com.torrivo.geologist.features.login.LoginActivity
import com.torrivo.geologist.features.login.LoginViewModel
import com.torrivo.geologist.features.map.LocationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The start of the app as a new user meets it, against the stand-in company: the launcher, the
 * company code, the first sync and login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRetrofitPlatform::class])
class StartJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startStandIn()
    }

    @After
    fun tearDown() = stopStandIn(server)

    /**
     * Gives the latest dialog only while it is showing, so a dismissed dialog reads as null.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    /**
     * The text of the showing dialog's content view, or null when there is none.
     */
    private fun alert() = dialog()?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

    /** Types the code; gives the continue button once it takes clicks. */
    private fun enterCompanyCode(login: Activity, code: String): View {
        login.screen().findViewById<TextInputLayout>(R.id.tlCompanyCode).editText!!.setText(code)
        // The button is not clickable while the code is empty, and the wait covers the moment
        // before the typed code is taken in.
        return login.screen().findViewById<View>(R.id.btContinue).also { waitFor { it.isClickable } }
    }

    /** The company code ACME and its first sync, ending on the login screen. */
    private fun toLogin(): Activity {
        val login = launch()
        enterCompanyCode(login, "ACME").tap()
        // Waits past the sync dialog until navigation reaches the login screen.
        waitFor { login.destination() == R.id.loginFragment }
        return login
    }

    private fun logIn(login: Activity, user: String, password: String) {
        // Set from the repository callback, which may run after the call returns, so waitFor asks
        // again on each poll until it is set.
        var device: CbDevice? = null // recorded as the app comes up, while the user types
        waitFor { SessionRepo().getDevice(getDeviceId(app)!!) { device = it }; device != null }
        // Depends on the login screen's EditTexts being in this order. A different order would put
        // the values in the wrong fields.
        val fields = login.screen().all().filterIsInstance<EditText>() // company code, employee id, password
        fields[1].setText(user)
        fields[2].setText(password)
        // Idles so the typed values are taken in before continue is tapped.
        shadowOf(getMainLooper()).idle()
        login.screen().findViewById<View>(R.id.btContinue).tap()
    }

    private fun logs(): List<CbLog> {
        var logs: List<CbLog>? = null
        // Queries the database for every document of CbLog.TYPE. On error the list is set empty,
        // so the wait ends instead of running out.
        DeQuery.from(DatabaseManager.cbHelper).where("type", DbQuery.WHERE.EQUALS, CbLog.TYPE)
            .run(CbLog::class.java, object : DeQuery.CbQueryCallback<CbLog> {
                override fun onResponse(responseList: List<CbLog>) { logs = responseList }
                override fun onError(errorCode: Int, errorMessage: String) { logs = emptyList() }
            })
        // The callback may arrive after run returns, hence the wait for logs to be set.
        waitFor { logs != null }
        return logs!!
    }

    @Test
    fun anEmptyOrUnknownCompanyCodeGivesItsError() {
        val login = launch()
        // On a first start with nothing saved, the launcher lands on LoginActivity, at the company
        // code screen.
        assertTrue(login is LoginActivity)
        // Continue stays unclickable until a code is typed.
        assertFalse(login.screen().findViewById<View>(R.id.btContinue).isClickable)
        enterCompanyCode(login, "NOPE").tap()
        // An unknown code gives the invalid-code alert, and navigation stays on the company code
        // screen.
        waitFor { alert() == app.getString(R.string.error_enter_valid_company_code) }
        assertEquals(R.id.companyCodeFragment, login.destination())
    }

    @Test
    fun theCompanyCodeRunsTheFirstSyncThenLogin() {
        val login = launch()
        enterCompanyCode(login, "ACME").tap()
        // The sync progress view shows in the latest dialog before the login screen is reached.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.plSyncInProgress) != null }
        waitFor { login.destination() == R.id.loginFragment }
        // The login screen's first field comes prefilled with the code that was entered.
        assertEquals("ACME", login.screen().all().filterIsInstance<EditText>().first().text.toString())
        // The first image on the login screen must get a drawable once it has loaded.
        waitFor { login.screen().all().filterIsInstance<ImageView>().first().drawable != null }
    }

    @Test
    fun aFailedFirstSyncOffersRetryAndCancel() {
        val login = launch()
        // The port is kept so the server can come back at the address the app already uses.
        val port = server.port
        // Clicks continue without idling, then runs main-thread tasks one at a time until a new
        // dialog appears. This lets the server be stopped in the short gap before the sync's first
        // request.
        val failFirstSync = {
            val before = ShadowDialog.getLatestDialog()
            enterCompanyCode(login, "ACME").performClick()
            // The sync dialog opens a main-thread turn before the first sync starts: the server goes in between.
            val end = System.currentTimeMillis() + 20_000
            while (ShadowDialog.getLatestDialog() === before && System.currentTimeMillis() < end) {
                // When the main looper has nothing to run, a 5 ms sleep lets background work post
                // its next task. The loop gives up after 20 seconds.
                if (shadowOf(getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(getMainLooper()).runOneTask()
            }
            server.stop()
            waitFor { dialog()?.findViewById<View>(R.id.plSyncFailed)?.isShown == true }
        }
        failFirstSync()
        // Cancel closes the failure dialog and leaves the user on the company code screen.
        dialog()!!.findViewById<View>(R.id.btnCancel).tap()
        assertTrue(dialog() == null)
        assertEquals(R.id.companyCodeFragment, login.destination())

        // A new server on the saved port for the second attempt.
        server = StubServer.start(port)
        failFirstSync()
        // Restarted before try again is tapped, so the retry reaches it and the sync completes.
        server = StubServer.start(port)
        dialog()!!.findViewById<View>(R.id.btnSyncFailureTryAgain).tap()
        waitFor { login.destination() == R.id.loginFragment }
    }

    @Test
    fun beforeTheConfigurationIsSyncedTheScreensOpenAndLoginsSyncBringsIt() {
        // what the main thread leaves uncaught, of which the app's process dies
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects whatever reaches this thread's uncaught exception handler instead of letting it
        // end the run, so a crash in posted work shows up in the final assertion.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // the company stored, on a database that no sync has filled yet
            val company = server.company()
            // The company is saved and the database opened as after a company code, but no sync
            // runs, so the database holds no configuration.
            PrefsRepo(app).saveRemoteCompany(company)
            DatabaseManager.initialize(app, company)
            // Building the two view models on that empty database must not crash. The wait passes
            // only once the configuration arrives, which the test does not write itself.
            AddLocationViewModel(app)
            LoginViewModel(app)
            waitFor { await<CbCompanyConfiguration?> { ConfigRepo().getCompanyConfiguration(it) } != null }
        } finally {
            // Restored in finally, so a failed wait does not leave the collecting handler in
            // place.
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list prints any collected crash in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aWrongPasswordIsRefusedAndLogged() {
        val login = toLogin()
        // A password that is not this user's. The refusal is also stored as a CbLog with error
        // code INVLD_PWRD.
        logIn(login, "jsmith", "Geo@2023")
        waitFor { alert() == app.getString(R.string.wrong_password) }
        waitFor { logs().any { it.error.code == "INVLD_PWRD" } }
    }

    @Test
    fun aUserWhoIsNotASupervisorIsRefused() {
        val login = toLogin()
        // A known user whose role is not supervisor gets the invalid role alert and stays on
        // login.
        logIn(login, "mlee", "Field@2024")
        waitFor { alert() == app.getString(R.string.invalid_role) }
        assertEquals(R.id.loginFragment, login.destination())
    }

    /** Logs the supervisor in and opens what login opens. */
    private fun logInSupervisor(): Activity {
        val login = toLogin()
        logIn(login, "jsmith", "Geo@2024")
        // A successful login finishes LoginActivity and starts LocationsActivity, which is built
        // from the started intent so it receives its extras.
        waitFor { login.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LocationsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(LocationsActivity::class.java, next).setup().get()
    }

    @Test
    fun theSupervisorOpensTheLocationsWithHeaderAndFooter() {
        val locations = logInSupervisor()
        // The header shows the supervisor's name once the user has loaded.
        waitFor { locations.findViewById<TextView>(R.id.tvName).text.toString() == "Jane Smith" }
        val footer = locations.findViewById<View>(R.id.footer).all().filterIsInstance<ImageView>()
        // Of the footer's images, the first one other than the powered-by image must get a
        // drawable.
        waitFor { footer.first { it.id != R.id.ivPoweredBy }.drawable != null }
        // Logging in stores a current user session in PrefsRepo.
        assertNotNull(PrefsRepo(app).getCurrentUserSession())
    }

    @Test
    fun startingAgainGoesStraightToTheLocations() {
        logInSupervisor()
        // With a saved login, the launcher goes straight to LocationsActivity and skips the code
        // and login screens.
        assertTrue(launch() is LocationsActivity)
    }
}
