/*
 * Tests what the main screen does after log-in: the data stored at start-up, the update dialog and
 * its download, the side drawer, feedback, leaving with back, and app-wide events. Dialogs are
 * found by fragment tag and waited on until resumed. The drawer is found as the one MoreDialogView
 * added to the content view. Downloads, feedback and usage events are checked against what the
 * server recorded or against the saved file.
 */
package io.nekohasekai.sagernet

import android.Manifest
import android.content.ContextWrapper
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.nekohasekai.sagernet.ktx.logic.common.GoCode
import io.nekohasekai.sagernet.logic.model.CheckAppBean
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.LoginActivity
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.ui.base.dialog.LoadDialog
import io.nekohasekai.sagernet.ui.dialog.AppUpdateDialogFragment
import io.nekohasekai.sagernet.ui.dialog.FeedbackDialogFragment
import io.nekohasekai.sagernet.ui.dialog.MoreDialogView
import io.nekohasekai.sagernet.utils.UpLogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.Permission
import java.time.Duration

class MainScreenTest : AppTestBase() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun updateDialog(main: MainV2Activity): AppUpdateDialogFragment {
        // Waits until resumed so the binding is ready before the test reads or clicks it.
        waitUntil("update dialog") { main.supportFragmentManager.findFragmentByTag("app_update")?.isResumed == true }
        return main.supportFragmentManager.findFragmentByTag("app_update") as AppUpdateDialogFragment
    }

    private fun openDrawer(main: MainV2Activity): MoreDialogView {
        main.binding.ivMainMore.performClick()
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The drawer is added to the activity's content view; single() throws if none or several
        // are there.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<MoreDialogView>().single()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun startUpStoresDataThenUpdateDownloadsAndOpensInstaller() {
        val main = logIn()
        assertEquals(listOf("Singtel", "StarHub"), StorageMgr.fetchIsp()["SG"]!!.map { it.name })
        // The sum only makes both reads run inside runCatching; each throws until its data is
        // stored.
        waitUntil("config and areas") { runCatching { StorageMgr.fetchConfig().time + StorageMgr.fetchArea().size }.isSuccess }
        assertEquals(300, StorageMgr.fetchConfig().time)
        assertEquals(listOf("US", "JP", "SG"), StorageMgr.fetchArea().map { it.code })
        val dialog = updateDialog(main)
        assertEquals("Version: 1.1.0", dialog.binding.tvDialogVersion.text.toString())
        assertTrue(dialog.binding.tvAppContent.text.contains("Faster line list"))
        assertEquals(View.VISIBLE, dialog.binding.ivDialogClose.visibility)

        // Storage permissions are granted before the tap so the download can write its file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        dialog.binding.tvAppCommit.performClick()
        var i: Intent? = null
        waitUntil("installer") { i = shadowOf(app).nextStartedActivity; i != null }
        // A second installer start within 1 s would make waitUntil return; its timeout failing is
        // the expected outcome.
        assertTrue(runCatching { waitUntil("second installer", 1000) { shadowOf(app).nextStartedActivity != null } }.isFailure)
        // The download lands in the external pictures folder under Download, named after the app,
        // and must match the served file byte for byte.
        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Download/" + app.getString(R.string.app_name) + ".apk")
        assertTrue(apk.readBytes().contentEquals(File("stubs/data/update.apk").readBytes()))
        assertEquals(app.getString(R.string.tv_app_download_progress, "100%"), dialog.binding.tvAppProgress.text.toString())
        // The installer gets a content URI from the app's FileProvider with the package-archive
        // type.
        assertEquals(listOf(Intent.ACTION_VIEW, "content", "com.blue.abcproxy.fileprovider", "application/vnd.android.package-archive"),
            listOf(i!!.action, i!!.data!!.scheme, i!!.data!!.authority, i!!.type))
    }

    @Test
    fun updateCheckErrorPageShowsNoDialog() {
        // Set before log-in so the very first version check gets the error page.
        server.errorPages["api/app_version"] = 200
        val main = logIn()
        waitServed("api/app_version")
        // A failed check shows no dialog at all.
        assertNull(main.supportFragmentManager.findFragmentByTag("app_update"))
    }

    @Test
    fun failedDownloadOffersUpdateAgainAndClosingMidDownloadIsSafe() {
        val main = logIn()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        var dialog = updateDialog(main)
        dialog.binding.tvAppCommit.performClick()
        // Closing the dialog while downloading does not stop the download; the installer still
        // opens.
        dialog.binding.ivDialogClose.performClick()
        waitUntil("installer") { shadowOf(app).nextStartedActivity != null }

        // Nothing listens at this download URL, so this second download fails.
        GoCode.showAppUpdateDialog(main, CheckAppBean(show_version = "2.0.0", down_url = closedUrl() + "app.apk", force_official_flag = false))
        dialog = updateDialog(main)
        dialog.binding.tvAppCommit.performClick()
        // The commit button hides while downloading and comes back on failure, along with the
        // toast.
        assertEquals(View.GONE, dialog.binding.tvAppCommit.visibility)
        waitUntil("failure") { toast() == "Download failed" && dialog.binding.tvAppCommit.visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.binding.gAppProgress.visibility)
    }

    @Test
    fun forcedUpdateHidesCloseAndEmptyUrlShowsToast() {
        val main = logIn()
        GoCode.showAppUpdateDialog(main, CheckAppBean(show_version = "2.0.0", down_url = "", force_official_flag = true))
        val dialog = updateDialog(main)
        // A forced update offers no close button.
        assertEquals(View.GONE, dialog.binding.ivDialogClose.visibility)
        dialog.binding.tvAppCommit.performClick()
        idle()
        assertEquals(app.getString(R.string.tv_update_app_download_url_empty), toast())
        // An empty URL only toasts; the commit button stays visible for another try.
        assertEquals(View.VISIBLE, dialog.binding.tvAppCommit.visibility)
    }

    @Test
    fun drawerShowsUserAndHomeClosesAndLogoutEndsSession() {
        val main = logIn()
        waitUntil("balance") { StorageMgr.fetchBalanceIps() == 120 }
        val uuid = StorageMgr.fetchUUID()
        var drawer = openDrawer(main)
        assertEquals("120IPS", text(drawer, R.id.tv_more_ips))
        assertEquals("demo", text(drawer, R.id.tv_more_username))
        assertEquals("V 1.1.0", text(drawer, R.id.tv_app_version))
        drawer.findViewById<View>(R.id.tv_more_home).performClick()
        // Home closes the drawer by removing it from the view tree.
        assertNull(drawer.parent)

        drawer = openDrawer(main)
        drawer.findViewById<View>(R.id.tv_more_logout).performClick()
        assertFalse(StorageMgr.isLogin())
        // Logging out clears the login state but keeps the stored UUID.
        assertEquals(uuid, StorageMgr.fetchUUID())
        assertTrue(main.isFinishing)
        // Log-out finishes the main screen and starts LoginActivity.
        follow(LoginActivity::class.java)
        waitUntil("logout event") { "logout" in server.events }
    }

    @Test
    fun drawerRechargeOpensPayDesk() {
        val main = logIn()
        openDrawer(main).findViewById<View>(R.id.stv_more_recharge).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The pay desk URL is the server's base URL plus the user name.
        assertEquals(server.baseUrl + "paydesk?user=demo", intent.dataString)
        waitUntil("recharge event") { "recharge" in server.events }
    }

    @Test
    fun drawerFeedbackSendsAndEmptyContentShowsMessage() {
        val main = logIn()
        // The update dialog shown after log-in is closed first.
        updateDialog(main).binding.ivDialogClose.performClick()
        idle()
        openDrawer(main).findViewById<View>(R.id.tv_more_feedback).performClick()
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag(GoCode.FEEDBACK) as FeedbackDialogFragment
        assertEquals("demo", dialog.binding.setDialogName.text.toString())
        assertEquals("demo@example.com", dialog.binding.setDialogEmail.text.toString())

        // Sending empty content only shows a message; the dialog stays open and the button stays
        // enabled.
        dialog.binding.stvDialogSend.performClick()
        waitUntil("message") { toast() == "Please enter your feedback" }
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.binding.stvDialogSend.isEnabled)

        // Moves past the 1 s debounce so the next tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        type(dialog.binding.setDialogDes, "Lines are slow")
        // The feedback request gets an error page, so the send fails and the dialog stays for
        // another try.
        server.errorPages["api/feedback"] = 200
        dialog.binding.stvDialogSend.performClick()
        waitUntil("failure") { toast() == "Feedback failure" && dialog.binding.stvDialogSend.isEnabled }
        assertTrue(dialog.dialog!!.isShowing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.binding.stvDialogSend.performClick()
        waitUntil("dialog closed") { main.supportFragmentManager.findFragmentByTag(GoCode.FEEDBACK) == null }
        // The server recorded exactly one feedback, with the name, email and content the dialog
        // sent.
        assertEquals(listOf(mapOf("name" to "demo", "email" to "demo@example.com", "content" to "Lines are slow")), server.feedbacks)
    }

    @Test
    fun backTwiceLeavesTheApp() {
        val main = logIn()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press only toasts and keeps the screen.
        main.dispatchKeyEvent(back)
        idle()
        assertEquals(app.getString(R.string.tv_app_again_exit), toast())
        assertFalse(main.isFinishing)
        var exit: Int? = null
        // checkExit records the status and throws, so System.exit from the second press cannot end
        // the JVM; checkPermission allows everything else.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exit = status; throw SecurityException() }
        })
        // runCatching swallows that SecurityException; finally puts the default manager back even
        // if the dispatch fails in another way.
        try { runCatching { main.dispatchKeyEvent(back) } } finally { System.setSecurityManager(null) }
        assertEquals(0, exit)
        assertTrue(main.isFinishing)
    }

    @Test
    fun appWideEventsReachTheOpenScreen() {
        val main = logIn()
        // Events posted on the shared eventViewModel reach the open screen through the main
        // looper.
        SagerNet.eventViewModel.showToast("x")
        idle()
        assertEquals("x", toast())

        SagerNet.eventViewModel.showLoading("m")
        idle()
        // Picks the loading dialog that belongs to the main screen, found through its
        // ContextWrapper's base context.
        val load = ShadowDialog.getShownDialogs().filterIsInstance<LoadDialog>().single { (it.context as ContextWrapper).baseContext === main }
        assertTrue(load.isShowing)
        assertEquals("m", text(load.window!!.decorView, R.id.tv_title))
        SagerNet.eventViewModel.dismissLoading("m")
        idle()
        assertFalse(load.isShowing)

        // The usage event does not reach the server at once, hence the wait.
        UpLogUtils.buriedPointStatistics("name")
        waitUntil("event") { "name" in server.events }
    }
}
