/*
 * Tests rules that hold outside any screen flow: the request interceptor's headers and form body,
 * which stored values survive a storage re-init and a wipe, IP masking, the mdEncrypt/mdDecrypt
 * round trip, region lookup of balancing entries, and the data-binding mapper. The interceptor
 * checks send real calls to a throwaway local HTTP server and inspect what reached it, so header
 * and body assertions see what went over the socket rather than the Request object. Most other
 * tests write through StorageMgr and read values back, so they check stored state rather than
 * return values.
 */
package io.nekohasekai.sagernet

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.sun.net.httpserver.HttpServer
import io.nekohasekai.sagernet.logic.model.InitBean
import io.nekohasekai.sagernet.logic.model.LoginBean
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.model.SearchConditionsBean
import io.nekohasekai.sagernet.logic.model.UserBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.MainV2Activity
import io.nekohasekai.sagernet.utils.ZMCommUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.net.InetSocketAddress
import java.net.URLDecoder

class RulesTest : AppTestBase() {

    /**
     * Holds one received request, with header names lowercased and only the first value of each
     * kept, so lookups like h["session-id"] work whatever case the client sent.
     */
    private class Seen(val method: String, val headers: Map<String, String>, val body: String)

    /** Sends [request] through the interceptor to a local echo handler and returns what arrived. */
    private fun send(request: Request.Builder): Seen {
        /**
         * The server's handler thread writes this, and it is read after execute() returns; the
         * response goes out only after it is assigned, so the client call cannot finish first.
         */
        var seen: Seen? = null
        /**
         * Port 0 lets the OS pick a free port, which is read back from echo.address below.
         */
        val echo = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        echo.createContext("/") { ex ->
            seen = Seen(ex.requestMethod, ex.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
                ex.requestBody.readBytes().toString(Charsets.UTF_8))
            // A length of -1 means the response has no body, so execute() completes without
            // waiting for one.
            ex.sendResponseHeaders(200, -1); ex.close()
        }
        echo.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(MyRequestInterceptor()).build()
            client.newCall(request.url("http://127.0.0.1:${echo.address.port}/x").build()).execute().close()
        } finally { echo.stop(0) }
        return seen!!
    }

    @Test
    fun interceptorSendsFixedHeadersAndCarriesFormFields() {
        // Whole seconds taken before sending, so the header's time must fall between this value
        // and a second reading after the call; with before=100 and after=101, only 100 or 101
        // passes.
        val before = TimeUtils.getNowMills() / 1000
        // The space, ampersand and non-ASCII letter check that form values are percent-encoded; an
        // unescaped & would split into a third field and break the set comparison below.
        val out = send(Request.Builder().post(FormBody.Builder().add("event", "a b&ü").add("n", "1").build()))
        val h = out.headers
        assertEquals("POST", out.method)
        assertTrue(h.getValue("time").toLong() in before..TimeUtils.getNowMills() / 1000)
        assertEquals(listOf("android", "10", StorageMgr.fetchUUID(), "website", "extract", "", ""),
            listOf("client", "version", "device", "channel", "oem", "session-id", "username").map { h[it] })
        // Guards against the list comparison passing with an empty device id on both sides.
        assertTrue(StorageMgr.fetchUUID().isNotEmpty())
        // The body is split on raw & before decoding, so field order does not matter but each
        // value must arrive encoded.
        assertEquals(setOf("event=a b&ü", "n=1"), out.body.split('&').map { URLDecoder.decode(it, "UTF-8") }.toSet())

        val user = UserBean("d@example.com", 3, "p", "demo")
        StorageMgr.saveLogin(LoginBean("sid-1", "", "", user))
        StorageMgr.saveUser(user)
        // After a login and user are saved, the same headers should carry their values, and a GET
        // has no form body, so the body must stay empty.
        val get = send(Request.Builder().get())
        assertEquals("GET", get.method)
        assertEquals("", get.body)
        assertEquals("sid-1" to "demo", get.headers["session-id"] to get.headers["username"])
    }

    @Test
    fun storageKeepsDeviceAndConfigAcrossLogoutAndReinit() {
        // Read first so later checks can show that neither initMMKV nor removeStorage replaces the
        // device id.
        val uuid = StorageMgr.fetchUUID()
        // Only time is set in this config, which is enough to check later that removeStorage keeps
        // it.
        StorageMgr.saveConfig(GsonUtils.fromJson("""{"time":7}""", InitBean::class.java))
        StorageMgr.saveIP(true)
        StorageMgr.saveBalanceIP(37)
        // Above Int.MAX_VALUE, so it comes back intact only if it is stored as a Long.
        StorageMgr.saveLineTime(1_700_000_000_123L)
        // Values saved before a re-init must still read back after it.
        StorageMgr.initMMKV()
        assertEquals(uuid, StorageMgr.fetchUUID())
        assertTrue(StorageMgr.isIp())
        assertEquals(37, StorageMgr.fetchBalanceIps())
        assertEquals(1_700_000_000_123L, StorageMgr.fetchLineTime())

        val user = UserBean("e", 1, "p", "demo")
        StorageMgr.saveLogin(LoginBean("s", "", "", user))
        StorageMgr.saveUser(user)
        StorageMgr.saveLineConditions(SearchConditionsBean("US", zip = "10001"))
        // After this, login, user, balance, line time and search conditions are expected cleared,
        // while device id and config stay.
        StorageMgr.removeStorage()
        assertFalse(StorageMgr.isLogin() || StorageMgr.isUser())
        assertEquals(0, StorageMgr.fetchBalanceIps())
        assertEquals(0L, StorageMgr.fetchLineTime())
        // Compared with a fresh SearchConditionsBean(), so every field must be back at its
        // default, not just country and zip.
        assertEquals(SearchConditionsBean(), StorageMgr.fetchLineConditions())
        assertEquals(uuid, StorageMgr.fetchUUID())
        assertEquals(7, StorageMgr.fetchConfig().time)
    }

    @Test
    fun maskingAndProtocolEncoding() {
        assertEquals("23.94.***.***", ProxyLineBean("", "", "", "23.94.12.34", "", "", "", "", "", "").fetchServerIP())
        // Multi-byte characters repeated 20 times give a few hundred characters, so both non-ASCII
        // handling and length show up in the round trip.
        val text = "Grüße aus 東京 ✓ ".repeat(20)
        val enc = ZMCommUtil.mdEncrypt(text)
        // The output must use only the standard Base64 alphabet with optional = padding, with no
        // line breaks and no URL-safe characters.
        assertTrue(enc.matches(Regex("[A-Za-z0-9+/]+=*")))
        assertEquals(text, ZMCommUtil.mdDecrypt(enc))
    }

    @Test
    fun balancingEntryIsPickedByRegion() {
        StorageMgr.saveBalancing("""[{"ip":"127.0.0.1","port":"81","continents":"NA"},{"ip":"127.0.0.2","port":"82","continents":"AS"}]""")
        // get() without setup() gives the object without running onCreate, so fetchServerIP must
        // work from storage alone.
        val main = Robolectric.buildActivity(MainV2Activity::class.java).get()
        // The entry whose continents matches is joined as ip:port.
        assertEquals("127.0.0.2:82", main.fetchServerIP("AS"))
        // A region with no entry gives an empty string, not null or the first entry.
        assertEquals("", main.fetchServerIP("EU"))
    }

    @Test
    fun binderMapperChecksTagsAndLooksUpIds() {
        val m = DataBinderMapperImpl()
        val login = R.layout.activity_login
        // A view without a tag must fail with exactly this message.
        assertEquals("view must have a tag", assertThrows(RuntimeException::class.java) { m.getDataBinder(null, View(app), login) }.message)
        // A tag that names a different layout from the requested id throws instead of binding.
        assertThrows(IllegalArgumentException::class.java) { m.getDataBinder(null, View(app).apply { tag = "layout/activity_start_0" }, login) }
        assertNull(m.getDataBinder(null, View(app).apply { tag = "layout/mars_header_0" }, R.layout.mars_header))
        assertEquals(login, m.getLayoutId("layout/activity_login_0"))
        // Null and unknown tags both map to 0 instead of throwing.
        assertEquals(0 to 0, m.getLayoutId(null) to m.getLayoutId("layout/nothing_0"))
        assertEquals("line", m.convertBrIdToString(BR.line))
    }

    @Test
    fun everyBindingLayoutInflatesAndBinds() {
        // The AppTheme wrapper lets theme attributes in the layouts resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        // sKeys maps binding tags to layout ids, so its values are every layout the mapper knows.
        val layouts = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.values
        // Pins the count, so adding or removing a binding layout fails here until this number
        // changes.
        assertEquals(14, layouts.size)
        // The resource entry name is the failure message, so the layout that does not inflate is
        // named.
        layouts.forEach { assertNotNull(app.resources.getResourceEntryName(it), DataBindingUtil.inflate(inflater, it, null, false)) }
    }
}
