/*
 * Robolectric tests of the start and login screens against the local test server: which screen
 * StartActivity hands over to, what it stores on the way, and how LoginActivity handles good,
 * wrong and failing logins. Each test launches an activity, follows the intent it starts, and
 * polls with waitUntil for background work such as toasts and saved values. Failure cases set
 * server.errorPages or replace AppConfig.AUTH_URL before the action that triggers the request.
 */
package io.nekohasekai.sagernet

import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.LoginActivity
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.ui.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StartLoginTest : AppTestBase() {

    @Test
    fun startWithoutSavedUserOpensLoginAndStoresContinents() {
        launch(StartActivity::class.java)
        follow(LoginActivity::class.java)
        // The continents list arrives in the background, and reading it may throw before anything
        // is saved, hence runCatching.
        waitUntil("continents") { runCatching { StorageMgr.fetchBalancings() }.getOrNull() != null }
        assertEquals(setOf("NA", "AS"), StorageMgr.fetchBalancings().map { it.continents }.toSet())
        // With no error page set, the IP check leaves isIp true; the next test shows a 500 leaving
        // it false.
        assertTrue(StorageMgr.isIp())
    }

    @Test
    fun startGoesOnToLoginWhenTheIpCheckAnswersAnErrorPage() {
        // Set before launch so the first check_ip call gets the error page, and the app must still
        // reach the login screen.
        server.errorPages["api/check_ip"] = 500
        launch(StartActivity::class.java)
        follow(LoginActivity::class.java)
        assertFalse(StorageMgr.isIp())
    }

    @Test
    fun failedContinentsFetchDoesNotStartAgain() {
        AppConfig.AUTH_URL = closedUrl()
        launch(StartActivity::class.java)
        follow(LoginActivity::class.java)
        // A second LoginActivity within 1000 ms would mean the failure restarted the flow, so
        // follow failing is the pass condition.
        assertTrue(runCatching { follow(LoginActivity::class.java, 1000) }.isFailure)
        // isIp stays true because only the auth URL was changed, not the IP check.
        assertTrue(StorageMgr.isIp())
    }

    @Test
    fun startWithSavedUserLogsInAgainAndOpensMain() {
        logIn()
        launch(StartActivity::class.java)
        follow(MainV2Activity::class.java)
        // The event shows that the saved user was logged in again, not just read from storage.
        assertTrue(server.events.contains("login_start"))
    }

    @Test
    fun loginStoresSessionAndFillsSavedCredentials() {
        logIn()
        assertTrue(StorageMgr.isLogin())
        assertEquals("demo", StorageMgr.fetchUser().username)
        // A fresh LoginActivity must prefill both fields from the stored credentials.
        val again = launch(LoginActivity::class.java)
        assertEquals("demo", again.binding.setLoginName.text.toString())
        assertEquals("demo-pass", again.binding.setLoginPassword.text.toString())
    }

    @Test
    fun loginWithWrongPasswordShowsServerMessage() {
        val login = launch(LoginActivity::class.java)
        type(login.binding.setLoginName, "demo")
        type(login.binding.setLoginPassword, "wrong")
        login.binding.stvLoginSubmit.performClick()
        waitUntil("message") { toast() == "Incorrect username or password" }
        assertFalse(StorageMgr.isLogin())
        // Drains every started-activity intent and requires none for MainV2Activity, so a rejected
        // login never opens the main screen.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainV2Activity::class.java.name })
    }

    @Test
    fun loginErrorPagesHideTheDialogAndShowAFailure() {
        val login = launch(LoginActivity::class.java)
        type(login.binding.setLoginName, "demo")
        type(login.binding.setLoginPassword, "demo-pass")
        // Both statuses are set as error pages, so the failure path must not depend on a non-200
        // status alone.
        for (status in listOf(500, 200)) {
            server.errorPages["api/login"] = status
            login.binding.stvLoginSubmit.performClick()
            // The progress dialog must show right after the click, before any response arrives.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            waitUntil("failure after $status") { toast() == "Login Failure" && !ShadowDialog.getLatestDialog().isShowing }
            // Reset so the second round's toast check cannot pass on the first round's toast.
            ShadowToast.reset()
        }
        assertFalse(StorageMgr.isLogin())
    }
}
