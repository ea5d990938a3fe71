/*
 * Tests the extract tab's address and balance checks, the line list with its search, cache and
 * pull-to-refresh, and the filter screen. Rows are compared through items, which reduces each
 * adapter bean to one identifying string. The pull-to-refresh is driven by raw touch events whose
 * distances come from the touch slop and the header's height. linesAfterLogIn waits for the stored
 * areas and the full list of eight lines before any filter test starts.
 */
package io.nekohasekai.sagernet

import android.content.ContextWrapper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import io.nekohasekai.sagernet.logic.model.CityBean
import io.nekohasekai.sagernet.logic.model.CountryBean
import io.nekohasekai.sagernet.logic.model.IspBean
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.model.StateBean
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.LineSearchConditionsActivity
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.ui.activity.ProxyLineActivity
import io.nekohasekai.sagernet.ui.framgnet.ExtractFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class LinesTest : AppTestBase() {

    private fun extractTab(main: MainV2Activity): ExtractFragment {
        // Waits for the tab to be resumed, not merely attached.
        waitUntil("extract tab") { main.supportFragmentManager.fragments.any { it is ExtractFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.filterIsInstance<ExtractFragment>().first()
    }

    /**
     * Lines compare by address, countries, states and cities by code, and ISPs by name; anything
     * else compares by its string form.
     */
    private fun items(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.map {
        when (it) {
            is ProxyLineBean -> it.ip; is CountryBean -> it.code; is StateBean -> it.code
            is CityBean -> it.code; is IspBean -> it.name; else -> "$it"
        }
    }

    private fun tap(rv: RecyclerView, pos: Int) {
        // The row may not be laid out yet, so this waits for its view holder before clicking.
        waitUntil("row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    private fun touch(v: View, action: Int, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Down time and event time are the same instant; x is fixed at 50 and meta state is 0.
        val e = MotionEvent.obtain(t, t, action, 50f, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }

    /**
     * Here a dialog's context is a ContextWrapper, so its base context tells which screen owns the
     * loading dialog.
     */
    private fun loadingShown(a: ProxyLineActivity) = ShadowDialog.getShownDialogs().any { (it.context as ContextWrapper).baseContext === a }

    private fun linesAfterLogIn(): ProxyLineActivity {
        logIn()
        waitUntil("area list") { runCatching { StorageMgr.fetchArea() }.getOrNull() != null }
        return launch(ProxyLineActivity::class.java).also { a -> waitUntil("all lines") { items(a.binding.rvLineList).size == 8 } }
    }

    @Test
    fun extractTabChecksLocalIpAndShowsBalance() {
        val tab = extractTab(logIn()).binding
        waitUntil("balance") { tab.tvExtractIps.text.toString() == "120IPS" }
        waitUntil("local address") { tab.tvExtractLocalIp.text.toString() == NetworkUtils.getIPAddress(true) }
        assertEquals(View.GONE, tab.tvExtractTips.visibility) // the start screen stored an allowed verdict
        // Refusing the loopback address makes the next check fail: tips shown, address not
        // selected, and a not-allowed verdict stored.
        server.refused.add("127.0.0.1")
        tab.ivExtractRefresh.performClick()
        waitUntil("refused") { tab.tvExtractTips.visibility == View.VISIBLE }
        assertFalse(tab.tvExtractLocalIp.isSelected)
        assertFalse(StorageMgr.isIp())
        server.refused.remove("127.0.0.1")
        // Tapping the local address also rechecks it.
        tab.tvExtractLocalIp.performClick()
        waitUntil("allowed") { tab.tvExtractLocalIp.isSelected }
        assertEquals(View.GONE, tab.tvExtractTips.visibility)
        assertTrue(StorageMgr.isIp())

        server.errorPages["api/get_ip_balance"] = 200
        tab.ivExtractRefresh.performClick()
        // The balance error page is let through first, so the check_ip failure below is the only
        // one in flight.
        waitServed("api/get_ip_balance")
        server.errorPages["api/check_ip"] = 200
        tab.ivExtractRefresh.performClick()
        // The refresh animation starts on the tap itself and ends when the check finishes.
        assertNotNull(tab.ivExtractRefresh.animation)
        waitUntil("check failed") { tab.ivExtractRefresh.animation == null }
        assertEquals(View.VISIBLE, tab.tvExtractTips.visibility)
        assertFalse(StorageMgr.isIp())
    }

    @Test
    fun lineListErrorPageEndsTheLoading() {
        logIn()
        server.errorPages["i/get_line_list"] = 500
        val lines = launch(ProxyLineActivity::class.java)
        waitUntil("failure") { toast() == "获取列表失败" }
        // Only dialogs still showing count, so a hidden loading dialog passes.
        waitUntil("loading hidden") { ShadowDialog.getShownDialogs().none { (it.context as ContextWrapper).baseContext === lines && it.isShowing } }
    }

    @Test
    fun lineListSearchesCachesRefreshesAndPostsThePickedLine() {
        val tab = extractTab(logIn()).binding
        tab.stvExtractLine.performClick()
        var lines = follow(ProxyLineActivity::class.java)
        waitUntil("all lines") { items(lines.binding.rvLineList).size == 8 }
        // The first open shows the loading dialog while fetching.
        assertTrue(loadingShown(lines))
        lines.binding.ivLineSearch.performClick()
        type(lines.binding.setLineCode, "jp")
        enter(lines.binding.setLineCode)
        val jp = listOf("126.22.14.9", "126.22.30.41", "106.72.8.19")
        waitUntil("JP lines") { items(lines.binding.rvLineList) == jp }

        lines.binding.ivLineBack.performClick()
        tab.stvExtractLine.performClick()
        lines = follow(ProxyLineActivity::class.java)
        // Reopening shows the cached search result with no loading dialog.
        assertEquals(jp, items(lines.binding.rvLineList))
        assertTrue(!loadingShown(lines))

        val sv = lines.binding.svLineLoad
        val header = sv.getChildAt(0)
        val title = header.findViewById<TextView>(R.id.default_header_title)
        // Just past the touch slop, so this first move starts the drag; with a slop of 8 it is
        // 109.
        val y = 100f + ViewConfiguration.get(lines).scaledTouchSlop + 1
        touch(sv, MotionEvent.ACTION_DOWN, 100f)
        touch(sv, MotionEvent.ACTION_MOVE, y)
        // Adds the header height times its movePara, plus 10 px, as the travel needed to pass the
        // release limit; the title check below confirms it.
        val end = y + header.height * sv.header.movePara + 10
        touch(sv, MotionEvent.ACTION_MOVE, end)
        assertEquals("Release to refresh", title.text.toString())
        touch(sv, MotionEvent.ACTION_UP, end)
        assertEquals("Refreshing", title.text.toString())
        // After the refresh MarsHeader restores the idle title, and the list still holds the
        // search result.
        waitUntil("refreshed") { title.text.toString() == "Pull down to refresh" }
        assertEquals(jp, items(lines.binding.rvLineList))

        tap(lines.binding.rvLineList, 0)
        // Picking a row posts the line to the extract tab and finishes the list screen.
        waitUntil("line on the extract tab") { tab.stvExtractLine.text.toString() == "[JP]  Japan" }
        assertEquals("Proxy IP：126.22.14.9", tab.tvExtractProxyIp.text.toString())
        assertTrue(lines.isFinishing)
    }

    @Test
    fun filterListsFollowTheCountryAndSaveRefetchesTheList() {
        val lines = linesAfterLogIn()
        lines.binding.ivLineMore.performClick()
        val b = follow(LineSearchConditionsActivity::class.java).binding
        b.ivSearchCountry.performClick()
        assertEquals(listOf("US", "JP", "SG"), items(b.rvSearchCountry))
        // Position 2 picks the third country; the state, city and ISP lists below then follow it.
        tap(b.rvSearchCountry, 2)
        b.ivSearchState.performClick()
        assertEquals(listOf("SG"), items(b.rvSearchState))
        b.ivSearchCity.performClick()
        assertEquals(listOf("SG"), items(b.rvSearchCity))
        b.ivSearchIsp.performClick()
        assertEquals(listOf("Singtel", "StarHub"), items(b.rvSearchIsp))

        // Typed text narrows the country list by name, here to one entry.
        type(b.setSearchCountry, "united")
        b.ivSearchCountry.performClick()
        assertEquals(listOf("US"), items(b.rvSearchCountry))
        tap(b.rvSearchCountry, 0)
        b.ivSearchState.performClick()
        assertEquals(listOf("CA", "NY", "TX"), items(b.rvSearchState))
        type(b.setSearchState, "a")
        // Typing in the state box filters at once, without a search tap.
        assertEquals(listOf("CA"), items(b.rvSearchState))
        tap(b.rvSearchState, 0)
        b.ivSearchCity.performClick()
        assertEquals(listOf("Los Angeles", "San Francisco"), items(b.rvSearchCity))
        b.ivSearchIsp.performClick()
        assertEquals(listOf("Comcast", "Verizon", "AT&T"), items(b.rvSearchIsp))
        tap(b.rvSearchIsp, 2)
        b.stvSearchSave.performClick()
        // Saving refetches the list with all chosen filters.
        waitUntil("filtered lines") { items(lines.binding.rvLineList) == listOf("45.33.20.14") }
    }

    @Test
    fun ispFilterForACountryWithoutIspsListsNone() {
        val lines = linesAfterLogIn()
        // Removes the SG entry from the stored ISP map, so that country has no ISPs.
        StorageMgr.saveIsp(GsonUtils.toJson(StorageMgr.fetchIsp() - "SG"))
        lines.binding.ivLineMore.performClick()
        val b = follow(LineSearchConditionsActivity::class.java).binding
        b.ivSearchCountry.performClick()
        tap(b.rvSearchCountry, 2)
        type(b.setSearchIsp, "Sing")
        // With no ISPs for the country the list is hidden and empty, whatever is typed.
        assertEquals(View.GONE, b.rvSearchIsp.visibility)
        assertEquals(emptyList<String>(), items(b.rvSearchIsp))
    }

    @Test
    fun filterSendsTheTypedIpRange() {
        val lines = linesAfterLogIn()
        lines.binding.ivLineMore.performClick()
        val b = follow(LineSearchConditionsActivity::class.java).binding
        type(b.setSearchStart, "106.0.0.0")
        type(b.setSearchEnd, "126.22.20.0")
        b.stvSearchSave.performClick()
        // Only lines inside the typed start and end values come back; the third JP line lies past
        // the end.
        waitUntil("lines in range") { items(lines.binding.rvLineList) == listOf("126.22.14.9", "106.72.8.19") }
    }
}
