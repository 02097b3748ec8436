package com.torrivo.geologist

import android.app.Activity
import android.content.Intent
import com.torrivo.geologist.features.login.LoginActivity
import com.torrivo.geologist.common.getDeviceId
import com.torrivo.data.repos.SessionRepo
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.RemoteCompany
import com.google.android.material.textfield.TextInputLayout
import androidx.navigation.fragment.NavHostFragment
import android.widget.EditText
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.torrivo.data.DatabaseManager
import com.torrivo.data.SharedPreferenceHelper
import com.torrivo.geologist.features.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer
import java.time.Duration
import java.util.Collections
import java.util.concurrent.Executor

/**
 * On Android, Retrofit calls back on the main thread; on the host's JVM it finds no Dalvik and calls
 * back on OkHttp's thread, where the view models' LiveData.setValue throws. This gives it Android's
 * main-thread executor.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class ShadowRetrofitPlatform {
    @Implementation
    fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** What the central API answers for ACME, as the app stores it after the lookup. */
fun StubServer.company(password: String = "acme-sync-pass") =
    RemoteCompany("Acme Mining", "ACME", url, url.replace("http", "ws"), "acme", "sync_user", password)

/**
 * Starts the stand-in server on a free port, points the app's centralApi setting at it and gives the
 * device the id a phone has.
 */
fun startStandIn(): StubServer {
    val server = StubServer.start(0)
    val app = RuntimeEnvironment.getApplication()
    val base = app.baseContext
    val resources = object : Resources(app.classLoader) {
        override fun getString(id: Int) = if (id == R.string.centralApi) server.url + "/" else super.getString(id)
    }.apply { impl = base.resources.impl }
    ReflectionHelpers.setField(app, "mBase", object : ContextWrapper(base) {
        override fun getResources() = resources
    })
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host-device")
    // Android starts a new process's lifecycle owner, and the manifest's providers with it; the
    // host keeps one owner for all tests and leaves the providers to the test.
    ProcessLifecycleOwner.get().let { owner ->
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true, "mRegistry" to LifecycleRegistry(owner))
            .forEach { (field, value) -> ReflectionHelpers.setField(owner, field, value) }
    }
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.torrivo.geologist.lifecycle-process")
    return server
}

/**
 * Ends what a test started: the replications and the server. The next test starts as a fresh
 * install: the database and preferences that the process keeps are let go.
 */
fun stopStandIn(server: StubServer) {
    if (runCatching { DatabaseManager.cbHelper }.isSuccess) {
        var stopped = false
        DatabaseManager.stopAllReplications { stopped = true }
        waitFor { stopped }
        DatabaseManager.removeAllSyncListener()
    }
    server.stop()
    ReflectionHelpers.setStaticField(SharedPreferenceHelper::class.java, "instance", null)
    ReflectionHelpers.setStaticField(DatabaseManager::class.java, "cbHelper", null)
    ReflectionHelpers.setStaticField(DatabaseManager::class.java, "sharedPrefs", null)
}

/** The launcher, then the activity that it opens, as Android starts them. */
@Suppress("UNCHECKED_CAST")
fun launch(): AppCompatActivity {
    Robolectric.setupActivity(SplashActivity::class.java)
    val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<AppCompatActivity>, next).setup().get()
}

/**
 * The launcher, the company code ACME, its first sync and the supervisor's login, as a new user
 * does them; gives the intent of the activity that login opens.
 */
fun logInSupervisor(): Intent {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.buildActivity(SplashActivity::class.java).create()
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    val screen = { login.get().screen() }
    screen().findViewById<TextInputLayout>(R.id.tlCompanyCode).editText!!.setText("ACME")
    waitFor { screen().findViewById<View>(R.id.btContinue).isClickable }
    screen().findViewById<View>(R.id.btContinue).tap()
    waitFor { screen().all().filterIsInstance<EditText>().size == 3 } // the login screen
    var device: CbDevice? = null // recorded as the app comes up, while the user types
    waitFor { SessionRepo().getDevice(getDeviceId(app)!!) { device = it }; device != null }
    screen().all().filterIsInstance<EditText>().let { it[1].setText("jsmith"); it[2].setText("Geo@2024") }
    screen().findViewById<View>(R.id.btContinue).tap()
    waitFor { login.get().isFinishing }
    login.pause().stop().destroy()
    return shadowOf(app).nextStartedActivity
}

/** An activity's navigation host, the destination it shows, and that destination's view. */
fun Activity.navHost() = (this as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
fun Activity.destination() = navHost().navController.currentDestination?.id
fun Activity.screen() = navHost().childFragmentManager.primaryNavigationFragment!!.requireView()

/** Lets the main thread run, as time passes, until done, or fails after timeoutMs. */
fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    assertTrue("timed out", done())
}

/** The first answer of a call that answers through its callback, which must come within timeoutMs. */
fun <R> await(timeoutMs: Long = 20_000, call: ((R) -> Unit) -> Unit): R {
    val answers = Collections.synchronizedList(mutableListOf<R>())
    call { answers.add(it) }
    waitFor(timeoutMs) { answers.isNotEmpty() }
    return answers.first()
}

/** Taps a view as a user would: only when it takes clicks. */
fun View.tap() {
    assertTrue("not clickable", isClickable && isEnabled)
    performClick()
    shadowOf(getMainLooper()).idle()
}

/** The views under this one, depth first. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The texts shown under this view, an empty field's hint for its text. */
fun View.texts(): List<String> = all().filter { it.isShown && it is TextView }.map { (it as TextView).text.ifEmpty { it.hint ?: "" }.toString() }.filter { it.isNotBlank() }
