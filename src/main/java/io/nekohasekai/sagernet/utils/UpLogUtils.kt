/*
 * Sends one event name as a form POST to the buried_point path of the client API, asynchronously.
 * It neither waits for the reply nor reads it. A new OkHttpClient with the request interceptor and
 * basic logging is built on every call.
 */
package io.nekohasekai.sagernet.utils

import com.blankj.utilcode.util.LogUtils

import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Reports usage events to the client API. */
object UpLogUtils {
    fun buriedPointStatistics(event: String) {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder()
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()
        val request = Request.Builder()
            .url(AppConfig.CLIENT_URL + "api/buried_point")
            .method("POST", FormBody.Builder().add("event", event).build())
            .build()
        // enqueue runs the call on OkHttp's own threads, and both callbacks arrive there, not on
        // the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("buried point failed: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // Only closing the response is needed, so that its connection is released.
                response.close()
            }
        })
    }
}
