/*
 * Decides where the app goes at launch. initData starts an asynchronous IP check. Its reply, or
 * any failure of it, stores the IP flag and hands control to goControls. Only a parsed 200 reply
 * also starts a separate continents request, which stores its decrypted data. goControls either
 * replays a saved login, decrypting the stored password, or opens LoginActivity. A successful
 * login saves the bean and user and opens MainV2Activity; otherwise the app returns to
 * LoginActivity. Each request builds its own OkHttp client, and the callbacks run on OkHttp's
 * threads.
 */
package io.nekohasekai.sagernet.ui.activity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseActivity
import io.nekohasekai.sagernet.databinding.ActivityStartBinding
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.logic.model.LoginBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.utils.UpLogUtils
import io.nekohasekai.sagernet.utils.ZMCommUtil

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

/** 开始页面 */
class StartActivity : BaseActivity<ActivityStartBinding>(R.layout.activity_start) {

    override fun initView() {

    }

    override fun initData() {
        // Every branch of the IP check, success or failure, ends in goControls, so this single
        // call drives the whole launch flow.
        checkIp()
    }

    /**
     * Posts to api/check_ip and stores whether the reply code was 0 as the IP flag. A network
     * failure, a non-200 reply or a body that is not JSON stores false and still continues to
     * goControls.
     */
    private fun checkIp() {
        val logging = HttpLoggingInterceptor()
        // 日志级别
        logging.level = HttpLoggingInterceptor.Level.BODY
        // callTimeout limits the complete call, including redirects and retries, while the other
        // three limit each connect, read and write step separately.
        val baseClient =
            OkHttpClient().newBuilder().callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build()
        // Application interceptors run in the order they are added, so the logger records the
        // request after MyRequestInterceptor has changed it.
        val okHttpClient = baseClient.newBuilder()
            // 必要参数拦截
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()

        // OkHttp rejects a POST without a body, so an empty form body is sent instead.
        val param = FormBody.Builder().build()
        val request = Request.Builder()
            .url(AppConfig.CLIENT_URL + "api/check_ip")
            .method("POST", param)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
                StorageMgr.saveIP(false)
                goControls()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    val string = response.body!!.string()
                    // A body that is not JSON is routed through onFailure, so it gets the same
                    // false flag and goControls call as a network error; the return then leaves
                    // onResponse.
                    val json = try { JSONObject(string) } catch (e: JSONException) {
                        return onFailure(call, IOException(e))
                    }
                    // optInt yields 0 when code is absent or not numeric, so a reply such as
                    // {"msg":"ok"} is stored as true.
                    val errCode = json.optInt("code")
                    StorageMgr.saveIP(errCode == 0)
                    goControls()
                    // Runs independently of whatever goControls started, so neither request waits
                    // for the other.
                    getContinentsList()
                } else {
                    ToastUtils.showShort("Json parsing failed")
                    // The body was never read on this path, so the response is closed here before
                    // handing over to onFailure.
                    response.close()
                    onFailure(call, IOException("HTTP " + response.code))
                }
            }
        })
    }

    /** 请求登录 */
    private fun doLogin(username: String, password: String) {
        val logging = HttpLoggingInterceptor()
        // 日志级别，不记录请求体以免泄露密码
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val baseClient =
            OkHttpClient().newBuilder().callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build()
        val okHttpClient = baseClient.newBuilder()
            // 必要参数拦截
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()

        // The password arrives in plain form because goControls decrypts it from storage first.
        val param = FormBody.Builder()
            .add("username", username)
            .add("password", password)
            .build()
        val request = Request.Builder()
            .url(AppConfig.CLIENT_URL + "api/login")
            .method("POST", param)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LoginActivity.start(this@StartActivity)
                finishTransition()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val string = response.body!!.string()
                    val json = try { JSONObject(string) } catch (e: JSONException) {
                        return onFailure(call, IOException(e))
                    }
                    val errCode = json.optInt("code")
                    val errMsg = json.optString("msg")
                    // When ret_data holds a JSON object, optString returns that object's text,
                    // which Gson then maps to LoginBean.
                    val retData = json.optString("ret_data")
                    hideDialog()
                    if (errCode == 0) {
                        val login = GsonUtils.fromJson(
                            retData,
                            LoginBean::class.java
                        )
                        // Both the whole login bean and its info part are persisted before
                        // MainV2Activity opens.
                        StorageMgr.saveLogin(login)
                        StorageMgr.saveUser(login.info)

                        MainV2Activity.start(this@StartActivity)
                    } else {
                        // A nonzero code sends the user to the login screen and shows the server's
                        // msg text.
                        LoginActivity.start(this@StartActivity)
                        finishTransition()
                        ToastUtils.showShort(errMsg)
                    }
                } else {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                    onFailure(call, IOException("HTTP " + response.code))
                }
            }
        })
    }

    /**
     * 获取大洲集合
     */
    private fun getContinentsList() {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val baseClient =
            OkHttpClient().newBuilder().callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build()
        val okHttpClient = baseClient.newBuilder()
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()

        // No method is set, so the builder sends a GET, and the URL is built on AUTH_URL rather
        // than CLIENT_URL.
        val request = Request.Builder()
            .url(AppConfig.AUTH_URL + "get_continents_list")
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val string = response.body!!.string()
                    // The body is decrypted before parsing. Catching Exception covers a decrypt
                    // failure as well as bad JSON, and both end in onFailure, which only logs.
                    val json = try { JSONObject(ZMCommUtil.mdDecrypt(string)) } catch (e: Exception) {
                        return onFailure(call, IOException(e))
                    }
                    val errCode = json.optInt("code")
                    val data = json.optString("data")
                    // Balancing data is stored only on code 0; otherwise StorageMgr is not
                    // touched.
                    if (errCode == 0) {
                        StorageMgr.saveBalancing(data)
                    }
                } else {
                    ToastUtils.showShort("Json parsing failed")
                    // A non-200 reply is only closed; nothing is stored and the request is not
                    // repeated.
                    response.close()
                }
            }
        })
    }

    private fun goControls() {
        if (StorageMgr.isUser()){
            // Records the login_start event before the automatic login.
            UpLogUtils.buriedPointStatistics("login_start")
            val user = StorageMgr.fetchUser()
            // The stored pwd is kept encrypted and is decrypted with mdDecrypt just before it is
            // sent to api/login.
            doLogin(user.username, ZMCommUtil.mdDecrypt(user.pwd))
        }else{
            LoginActivity.start(this)
            finishTransition()
        }
    }

}
