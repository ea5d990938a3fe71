/*
 * Rebuilds every outgoing OkHttp request with a fixed set of client headers and a re-encoded form
 * body, then passes it down the chain. The headers carry the system web user agent, the current
 * time in epoch seconds, the build version code and the device UUID, plus a session id and
 * username read from StorageMgr. The original request's headers are not carried over.
 */
package io.nekohasekai.sagernet.logic.network

import android.webkit.WebSettings
import com.blankj.utilcode.util.TimeUtils
import io.nekohasekai.sagernet.BuildConfig
import io.nekohasekai.sagernet.SagerNet
import io.nekohasekai.sagernet.mgr.StorageMgr
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MyRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request: Request
        val builder = Headers.Builder()
        builder.add("User-Agent", WebSettings.getDefaultUserAgent(SagerNet.application))
        // Dividing milliseconds by 1000 gives whole epoch seconds, for example 1700000000123
        // becomes 1700000000.
        builder.add("time", (TimeUtils.getNowMills() / 1000).toString())
        builder.add("client", "android")
        builder.add("version", BuildConfig.VERSION_CODE.toString())
        // Empty if initMMKV has not yet stored a UUID.
        builder.add("device", StorageMgr.fetchUUID())
        builder.add("channel", "website")
        builder.add("oem", "extract")
        // Falls back to an empty header value when no login record is stored, so the header is
        // always present.
        builder.add("session-id",if (StorageMgr.isLogin()) StorageMgr.fetchLogin().session_id else "")
        builder.add("username",if (StorageMgr.isUser()) StorageMgr.fetchUser().username else "")
        // Because the map holds one value per name, a repeated form field keeps only its last
        // value, and fields are re-added in hash order rather than their original order.
        val map = HashMap<String, String>()
        if (originalRequest.body is FormBody) {
            val body = originalRequest.body as FormBody?
            for (i in 0 until body!!.size) {
                map[body.name(i)] = body.value(i)
            }
        }
        // The form fields are decoded above and re-encoded into a fresh body
        val newFormBody = FormBody.Builder()
        for (key in map.keys) {
            val oldValue = map[key].toString()
            newFormBody.add(key, oldValue)
        }
        // GET requests are rebuilt with no body, so the collected form fields are dropped for
        // them.
        if (originalRequest.method == "GET") {
            request = Request.Builder()
                .headers(builder.build())
                .url(originalRequest.url)
                .build()
        } else {
            request = Request.Builder()
                .headers(builder.build())
                .url(originalRequest.url)
                .method(originalRequest.method, newFormBody.build())
                .build()
        }
        return chain.proceed(request)
    }
}
