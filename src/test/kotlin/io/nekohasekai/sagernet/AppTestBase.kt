/*
 * Gives each Robolectric test a fresh VendorServer that the app's config points at, and tears
 * everything down afterwards. Activities opened through launch or follow are recorded so stopAll
 * can destroy them. waitUntil polls by idling the main looper, because network answers arrive on
 * real threads. Teardown also clears static caches that would carry over between tests, and fails
 * the test when any background thread threw. logIn walks StartActivity, LoginActivity and
 * MainV2Activity in the order a user meets them.
 */
package io.nekohasekai.sagernet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.sagernet.ui.activity.LoginActivity
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.ui.activity.StartActivity
import io.nekohasekai.sagernet.mgr.StorageMgr
import libcore.Libcore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import vendorstub.VendorServer
import org.junit.Assert.assertEquals
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the real application against the vendor-server stand-in; tests do only the host's part. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: VendorServer
    val app: SagerNet get() = ApplicationProvider.getApplicationContext()
    private val controllers = mutableListOf<ActivityController<*>>()
    /** Exceptions that escaped a background thread (on a device they end the app). */
    private val crashes = CopyOnWriteArrayList<Throwable>()

    @Before
    fun startServer() {
        server = VendorServer().start()
        server.pointAppConfigAtMe()
        // Collects the exception instead of ending the run, so a background failure surfaces as a
        // failed assertion in stopAll.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun stopAll() {
        // Newest screen first; runCatching keeps one failing lifecycle call from skipping the rest
        // of the teardown.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        (Libcore::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // each test has its own external files folder: the FileProvider must not keep the last one's
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Checked last so every reset above has already run even when this assertion fails.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** A URL on this machine where nothing listens. */
    fun closedUrl() = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/"

    /** Waits until the stand-in has served the error page set for [path], then for the app to handle it. */
    fun waitServed(path: String) {
        waitUntil("error page for $path") { path !in server.errorPages }
        // An error page changes nothing visible, so this gives a fixed ten rounds of 50 ms looper
        // time plus 50 ms real sleep, about half a second, for the answer to be handled.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** Idles the main looper, advancing its clock, until [done] holds (network answers come on real threads). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        // Deadline on the monotonic clock; the default 15_000 ms becomes 15_000_000_000 ns.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!done()) {
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            // Each pass moves the looper clock 50 ms so delayed posts fire, then sleeps 10 ms of
            // real time for worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Waits for the app to start an activity of [cls] and launches it as the host would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(cls: Class<T>, timeoutMs: Long = 15_000): T {
        var intent: Intent? = null
        waitUntil("start of ${cls.simpleName}", timeoutMs) {
            // Drains the queue of started activities; intents for other classes met before the
            // match are consumed.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return launch(cls, intent)
    }

    /** Starts the app, which stores the IP verdict and the continents list, then logs in as a user would. */
    fun logIn(): MainV2Activity {
        launch(StartActivity::class.java)
        val login = follow(LoginActivity::class.java)
        // fetchBalancings throws until the list is stored, so success means the start screen has
        // saved it.
        waitUntil("continents") { runCatching { StorageMgr.fetchBalancings() }.isSuccess }
        type(login.binding.setLoginName, "demo")
        type(login.binding.setLoginPassword, "demo-pass")
        login.binding.stvLoginSubmit.performClick()
        return follow(MainV2Activity::class.java)
    }

    /** Text of the latest toast (utilcode's ToastUtils shows its text in a custom view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { textOf(it) }

    /**
     * Searches depth-first; the first TextView found wins.
     */
    private fun textOf(v: View): String? = if (v is TextView) v.text.toString()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }

    fun type(view: EditText, text: String) { view.setText(text) }

    fun enter(view: View) {
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }
}
