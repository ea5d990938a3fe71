/*
 * Exercises connecting and disconnecting on the main screen with a real VpnService instance served
 * to the app's bind. serveService creates the service and hands its binder to any bind of
 * SagerConnection's intent. The service only runs once serveStart answers the app's start intent,
 * so each connect is tap, then serveStart, then wait for the status text. Helpers fill the custom
 * tab or find text on screen. Reflection reaches private listener and callback lists to check
 * registration and to push traffic updates.
 */
package io.nekohasekai.sagernet

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.RemoteCallbackList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.DebouncingUtils
import io.nekohasekai.sagernet.aidl.ISagerNetServiceCallback
import io.nekohasekai.sagernet.aidl.TrafficData
import io.nekohasekai.sagernet.bg.Action
import io.nekohasekai.sagernet.bg.BaseService
import io.nekohasekai.sagernet.bg.SagerConnection
import io.nekohasekai.sagernet.bg.VpnService
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.database.SagerDatabase
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.VpnRequestActivity
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.ui.activity.ProxyLineActivity
import io.nekohasekai.sagernet.ui.framgnet.CustomFragment
import io.nekohasekai.sagernet.ui.framgnet.ExtractFragment
import libcore.Libcore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

class ConnectTest : AppTestBase() {
    private lateinit var svc: ServiceController<VpnService>

    /**
     * Clears DebouncingUtils' static timestamps first, so a tap made in an earlier test cannot
     * debounce the first tap here.
     */
    @Before
    fun serveService() {
        (DebouncingUtils::class.java.getDeclaredField("KEY_MILLIS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        ShadowVpnService.setPrepareResult(null) // consent given earlier
        // Created only; onStartCommand runs later through serveStart.
        svc = Robolectric.buildService(VpnService::class.java).create()
        val bind = SagerConnection.serviceIntent(app)
        // Any bind of the app's service intent gets this instance's binder, so the app and the
        // test share one service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, VpnService::class.java), svc.get().onBind(bind))
    }

    @After
    fun stopService() { runCatching { svc.destroy() } }

    /**
     * single() throws unless exactly one fragment of T is attached.
     */
    private inline fun <reified T : Fragment> MainV2Activity.page() = supportFragmentManager.fragments.filterIsInstance<T>().single()
    private fun status(main: MainV2Activity) = main.binding.tvMainProxyStatus.text.toString()

    private fun tapConnect(main: MainV2Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the 1 s tap debounce
        main.binding.stvMainProxy.performClick()
    }

    /**
     * Drains started services; intents with Action.SERVICE are binds, so only another action
     * counts as a start.
     */
    private fun startedService() = generateSequence { shadowOf(app).nextStartedService }.any { it.action != Action.SERVICE }

    /** Starts the service from the intent the app sent (binds are listed too), as the system would. */
    private fun serveStart() {
        waitUntil("service start") { startedService() }
        // Runs onStartCommand with flags 0 and start id 1, as the system would for a first start.
        svc.startCommand(0, 1)
    }

    /**
     * Tab 1 is the custom tab; the port defaults to the server's SOCKS port, so tests change only
     * the password or the port.
     */
    private fun connectCustom(main: MainV2Activity, pass: String = "custom-pass", port: String = server.socksPort.toString()) {
        main.binding.stlProxyTab.currentTab = 1
        main.page<CustomFragment>().binding.apply {
            type(setCustomIp, "127.0.0.1"); type(setCustomPort, port); type(setCustomUsername, "custom-user"); type(setCustomPassword, pass)
        }
        tapConnect(main)
    }

    private fun shown(a: Activity, text: String, v: View = a.window.decorView): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(a, text, g.getChildAt(it)) } }

    @Test
    fun extractedLineConnectsShowsLineInfoAndDisconnects() {
        val main = logIn()
        val extract = main.page<ExtractFragment>()
        tapConnect(main)
        // Without a chosen line the tap only shows the refusal toast, and the status stays
        // unconnected.
        waitUntil("no line refusal") { toast() == "Please select line" }
        assertEquals("Unconnected", status(main))

        extract.binding.stvExtractLine.performClick()
        val lines = follow(ProxyLineActivity::class.java)
        waitUntil("line list") { lines.binding.rvLineList.findViewHolderForAdapterPosition(0) != null }
        lines.binding.rvLineList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("line chosen") { extract.binding.tvExtractProxyIp.text.endsWith("23.94.10.21") }

        tapConnect(main)
        serveStart()
        waitUntil("connected") { status(main) == "Connected" }
        assertEquals("Disconnect", main.binding.stvMainProxy.text.toString())
        // Profile 6 holds the connected line's SOCKS settings.
        assertEquals("us-la-001", SagerDatabase.proxyDao.getById(6)!!.socksBean!!.username)
        waitUntil("line info") { extract.binding.tvExtractCountry.text.toString() == "Country: US" }
        assertEquals("23.94.10.21", extract.binding.tvExtractLocalIp.text.toString())
        waitUntil("usage event") { "connect-extract" in server.events }

        tapConnect(main)
        waitUntil("disconnected") { status(main) == "Unconnected" }
        assertEquals("Connect", main.binding.stvMainProxy.text.toString())
        assertEquals("Country: --", extract.binding.tvExtractCountry.text.toString())
        // Disconnecting makes the service stop itself.
        assertTrue(shadowOf(svc.get()).isStoppedBySelf)
    }

    @Test
    fun customCredentialsAreCheckedThenConnect() {
        // The server refuses the loopback address, so the address check before connecting fails
        // and shows the alert instead.
        server.refused += "127.0.0.1"
        val main = logIn()
        connectCustom(main)
        waitUntil("refused address") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("This software must be used in a non Chinese network environment",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("Unconnected", status(main))

        server.refused.clear()
        main.page<CustomFragment>().binding.ivCustomRefresh.performClick()
        // Refresh rechecks the address now that it is no longer refused.
        waitUntil("address allowed") { StorageMgr.isIp() }
        // An empty port is refused on the screen before any service start.
        connectCustom(main, port = "")
        waitUntil("no port refusal") { toast() == "Please enter IP and Port" }
        assertEquals("Unconnected", status(main))

        // A wrong password gets past the screen and starts the service, which stops when the SOCKS
        // server rejects it.
        connectCustom(main, pass = "wrong")
        serveStart()
        waitUntil("refused by the SOCKS server") { DataStore.serviceState == BaseService.State.Stopped }
        assertEquals("Unconnected", status(main))

        connectCustom(main)
        serveStart()
        waitUntil("connected") { status(main) == "Connected" }
        // The exit address is looked up after connecting; the server has no information for it,
        // hence the toast.
        waitUntil("exit address looked up") { toast() == "This IP address has no related information" }
        assertEquals("127.0.0.1", main.page<CustomFragment>().binding.tvCustomLocalIp.text.toString())
    }

    @Test
    fun customExitLookupFailureFallsBackToTheTypedAddress() {
        // Nothing listens there, so the exit lookup fails and the typed address is shown instead.
        AppConfig.MY_IP_URL = closedUrl()
        val main = logIn()
        connectCustom(main)
        serveStart()
        waitUntil("connected") { status(main) == "Connected" }
        waitUntil("typed address looked up") { toast() == "This IP address has no related information" }
        assertEquals("127.0.0.1", main.page<CustomFragment>().binding.tvCustomLocalIp.text.toString())
    }

    @Test
    fun customIpCheckErrorPageShowsTheTips() {
        val main = logIn()
        main.binding.stlProxyTab.currentTab = 1
        val tab = main.page<CustomFragment>().binding
        // The check_ip request gets an error page, which the tab must treat as a failed check.
        server.errorPages["api/check_ip"] = 200
        tab.ivCustomRefresh.performClick()
        // The failed check is marked both by the refresh animation ending and by the tips showing.
        waitUntil("check failed") { tab.ivCustomRefresh.animation == null && tab.tvCustomTips.visibility == View.VISIBLE }
        assertFalse(StorageMgr.isIp())
    }

    @Test
    fun closedMainScreenStopsListeningForLineAuth() {
        logIn()
        val listeners = Libcore::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as Collection<*>
        val before = listeners.size
        // A second MainV2Activity taken through its whole lifecycle must leave the listener count
        // where it was, so it removes what it adds.
        Robolectric.buildActivity(MainV2Activity::class.java).setup().pause().stop().destroy()
        assertEquals(before, listeners.size)
    }

    @Test
    fun serviceLinkRelaysStateTrafficAndOffersReload() {
        val main = logIn()
        // Changing the bypass mode while disconnected must not offer a reconnect.
        DataStore.configurationStore.putString("bypassMode", "1")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown(main, "Reconnect to apply the change"))

        connectCustom(main)
        serveStart()
        waitUntil("connected") { status(main) == "Connected" }

        @Suppress("UNCHECKED_CAST")
        val cbs = VpnService::class.java.getDeclaredField("callbacks").apply { isAccessible = true }
            .get(svc.get()) as RemoteCallbackList<ISagerNetServiceCallback>
        // beginBroadcast returns the callback count, and each callback gets traffic for profile 6,
        // with the second and third values expected back as tx and rx. finishBroadcast must
        // follow.
        repeat(cbs.beginBroadcast()) { cbs.getBroadcastItem(it).cbTrafficUpdate(TrafficData(6, 1234, 5678)) }
        cbs.finishBroadcast()
        waitUntil("traffic stored") { SagerDatabase.proxyDao.getById(6)?.rx == 5678L }
        assertEquals(1234L, SagerDatabase.proxyDao.getById(6)!!.tx)

        // The same change while connected offers a reconnect, and Apply sends the RELOAD
        // broadcast.
        DataStore.configurationStore.putString("bypassMode", "2")
        waitUntil("reload offer") { shown(main, "Reconnect to apply the change") != null }
        shown(main, "Apply")!!.performClick()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Action.RELOAD })
        waitUntil("reloaded") { status(main) == "Connected" }

        // A newly opened main screen reads the running state instead of starting as unconnected.
        val reopened = launch(MainV2Activity::class.java)
        assertEquals("Connected", status(reopened))
    }

    @Test
    fun refusedVpnConsentShowsSnackbar() {
        val main = logIn()
        // A non-null prepare intent means consent is needed, so connecting goes through
        // VpnRequestActivity.
        ShadowVpnService.setPrepareResult(Intent())
        connectCustom(main)
        val request = follow(VpnRequestActivity::class.java)
        // Cancels the system consent screen; the request activity then finishes with its own
        // result, which is handed on to the main screen.
        shadowOf(request).receiveResult(shadowOf(request).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(request.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(request).resultCode, null)
        waitUntil("snackbar") { shown(main, "VPN permission denied") != null }
        // A refused consent must never start the service.
        assertFalse(startedService())
    }

    @Test
    fun serviceReportsStoppedForMissingProfile() {
        logIn()
        // No profile has id 42, so the started service stops itself.
        DataStore.selectedProxy = 42
        SagerNet.startService()
        serveStart()
        waitUntil("stopped") { DataStore.serviceState == BaseService.State.Stopped }
        assertTrue(shadowOf(svc.get()).isStoppedBySelf)
    }
}
