/*
 * Shows whether the current network is usable for the proxy, the device or proxy IP, the user's
 * remaining IP balance and location details for the connected line. initView wires clicks and a
 * network-status listener, and initData fetches the balance, restores the last stored check result
 * and subscribes to LiveEventBus events. checkIp stores its verdict through StorageMgr.saveIP, and
 * the EVENT_FETCH_LINE observer reads it back with StorageMgr.isIp before forwarding the chosen
 * line on EVENT_EXTRACT_LINE. Each request builds its own OkHttpClient and runs asynchronously, so
 * view updates from its callbacks are posted with runOnMainDispatcher.
 */
package io.nekohasekai.sagernet.ui.framgnet

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseFragment
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.databinding.FragmentExtractBinding
import io.nekohasekai.sagernet.ktx.runOnMainDispatcher
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.ktx.logic.common.EventCode
import io.nekohasekai.sagernet.logic.model.BalanceBean
import io.nekohasekai.sagernet.logic.model.IPBean
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.ProxyLineActivity

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

/*
*   提取IP
* */
class ExtractFragment : BaseFragment<FragmentExtractBinding>(R.layout.fragment_extract) {

    /**
     * Set only by the EVENT_PROXY_LINE observer, so it stays null until a line has been chosen;
     * the connect gate and fetchProxyInfo both read it.
     */
    private var proxyLine : ProxyLineBean? = null

    /**
     * Loaded once when the fragment is constructed and reused for every refresh; checkIp's
     * callbacks stop it on both the success and the failure path.
     */
    private val rotateAnimation: Animation =
        AnimationUtils.loadAnimation(ActivityUtils.getTopActivity(), R.anim.rotate)

    companion object {
        // Attaches an empty arguments Bundle; nothing in this class reads arguments back.
        fun newInstance(): ExtractFragment {
            val bundle = Bundle()
            val fragment = ExtractFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Registered in initView and unregistered in onDestroy; every reconnect refreshes the shown
     * local address and re-runs the usability check.
     */
    private val changeListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            NetworkUtils.getIPAddressAsync(true) {
                binding.tvExtractLocalIp.text = it
            }
            checkIp()
        }

        override fun onDisconnected() {
            // Losing the network clears the stored verdict, so a later connect request is refused
            // until checkIp succeeds again.
            StorageMgr.saveIP(false)
            binding.tvExtractLocalIp.isSelected = false
            binding.tvExtractTips.visibility = View.VISIBLE
        }
    }

    private val listener = View.OnClickListener {
        when(it.id){
            R.id.stv_extract_line ->{ // 选择路线
                // Changing the line is refused while the service reports it can be stopped, which
                // keeps proxyLine from changing under a live connection.
                if (DataStore.serviceState.canStop){
                    ToastUtils.showShort("Please disconnect first")
                    return@OnClickListener
                }
                ProxyLineActivity.start(ActivityUtils.getTopActivity())
            }
            R.id.tv_extract_local_ip,
            R.id.iv_extract_refresh->{ // 刷新
                // The spin keeps running until checkIp's response or failure callback calls
                // clearAnimation.
                binding.ivExtractRefresh.startAnimation(rotateAnimation)
                checkIp()
            }
        }
    }


    // iP 检测
    private fun checkIp() {
        // Uses 10-second limits, shorter than the 60-second limits of the two other requests;
        // callTimeout caps the whole call, including redirects and the body read.
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY  // 设置日志级别
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.callTimeout(10, TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added, so the logger sees the request
        // after MyRequestInterceptor has handled it.
        httpClientBuilder.addInterceptor(MyRequestInterceptor())
        httpClientBuilder.addInterceptor(logInterceptor)
        val httpClient = httpClientBuilder.build()

        //参数
        val params = FormBody.Builder()
            .build()
        val requestBuild = Request.Builder()
        requestBuild.url(AppConfig.CLIENT_URL + "api/check_ip")
        // Sends a POST with an empty form body; the server decides from the request itself.
        requestBuild.method("POST", params)
        val request = requestBuild.build()
        val call = httpClient.newCall(request)
        // Callbacks arrive on an OkHttp worker thread, which is why every view change below goes
        // through runOnMainDispatcher.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
                StorageMgr.saveIP(false)
                runOnMainDispatcher {
                    binding.ivExtractRefresh.clearAnimation()
                    binding.tvExtractTips.visibility = View.VISIBLE
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {

                    val body: ResponseBody? = response.body
                    // A missing body becomes an empty string, which JSONObject rejects, so it ends
                    // in the failure branch.
                    val result: String = body?.string() ?: ""

                    // 解析json  result 返回 code 为 0 表示 IP 可用
                    val resultJson: JSONObject = try { JSONObject(result) } catch (e: JSONException) {
                        // Reuses the failure path, so bad JSON stores false, stops the spin and
                        // shows the tips.
                        return onFailure(call, IOException(e))
                    }
                    // optInt yields 0 when "code" is absent or not a number: {"code":0} gives
                    // true, {"code":1} gives false, and {} also gives true.
                    val resultCode = resultJson.optInt("code")

                    val isResult = resultCode == 0

                    // Stored before the UI update, so the connect gate sees the new verdict even
                    // if the fragment's views are not refreshed yet.
                    StorageMgr.saveIP(isResult)

                    // 检测过ip合法之后
                    if (isResult){
                        // 请求剩余IP数量
                        fetchUserIp()
                    }
                    // Runs for both verdicts: a true result hides the tips and marks the local IP
                    // as selected, and a false result does the reverse.
                    runOnMainDispatcher {
                        binding.ivExtractRefresh.clearAnimation()
                        binding.tvExtractLocalIp.isSelected = isResult // 是否合法
                        binding.tvExtractTips.visibility = if (isResult) View.GONE else View.VISIBLE
                    }
                } else {
                    // Any non-200 status ends like a network failure: the IP flag is stored as false.
                    ToastUtils.showShort("Json parsing failed")
                    // The body was never read here, so closing it releases the connection before
                    // the failure path runs.
                    response.close()
                    onFailure(call, IOException("HTTP " + response.code))
                }
            }
        })
    }

    // 获取线路信息
    private fun fetchProxyInfo(){
        // GET request (the builder's default method) to IP_INFO_URL followed by the proxy IP and
        // "/json". Failures are only logged, so the location labels keep their previous text.
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY  // 设置日志级别
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.callTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.addInterceptor(MyRequestInterceptor())
        httpClientBuilder.addInterceptor(logInterceptor)
        val httpClient = httpClientBuilder.build()

        val requestBuild = Request.Builder()
        requestBuild.url(AppConfig.IP_INFO_URL + "${proxyLine?.ip}/json")
        requestBuild.header("Accept", "application/json")
        val request = requestBuild.build()
        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val body: ResponseBody? = response.body
                    val result: String = body?.string() ?: ""

                    // A malformed body goes to onFailure, which only logs it.
                    val ipBean = try { GsonUtils.fromJson(result, IPBean::class.java) } catch (e: JsonSyntaxException) {
                        return onFailure(call, IOException(e))
                    }

                    runOnMainDispatcher {
                        // Labels are filled only if the connection is still up when the reply
                        // arrives, so a disconnect during the request leaves the "--" placeholders
                        // written by EVENT_PROXY_UNCONNECTED in place.
                        if (DataStore.serviceState.canStop){
                            binding.tvExtractCountry.text = "Country: ${ipBean.country}"
                            binding.tvExtractState.text = "State: ${ipBean.region}"
                            binding.tvExtractCity.text = "City: ${ipBean.city}"
                            binding.tvExtractIsp.text = "ISP: ${ipBean.org}"
                            binding.tvExtractLoc.text = "loc: ${ipBean.loc}"
                            binding.tvExtractZone.text = "Timezone: ${ipBean.timezone}"
                        }

                    }

                } else {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                }
            }
        })
    }

    // 获取该用户ip剩余数量
    private fun fetchUserIp(){
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY  // 设置日志级别
        // Keeps the session token out of the BODY-level log output.
        logInterceptor.redactHeader("session-id")
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.callTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.addInterceptor(MyRequestInterceptor())
        httpClientBuilder.addInterceptor(logInterceptor)
        val httpClient = httpClientBuilder.build()

        //参数
        val params = FormBody.Builder()
            .build()
        val requestBuild = Request.Builder()
        requestBuild.url(AppConfig.CLIENT_URL + "api/get_ip_balance")
        // Authenticates with the session id of the stored login.
        requestBuild.header("session-id", StorageMgr.fetchLogin().session_id)
        requestBuild.method("POST", params)
        val request = requestBuild.build()
        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {

                    val body: ResponseBody? = response.body
                    val result: String = body?.string() ?: ""

                    // 解析json  result 返回 code 为 0 表示成功
                    val resultJson: JSONObject = try { JSONObject(result) } catch (e: JSONException) {
                        return onFailure(call, IOException(e))
                    }
                    val code = resultJson.optInt("code")
                    val msg =  resultJson.optString("msg")

                    // ret_data is read as a string and parsed a second time with Gson; optString
                    // gives an empty string when it is missing.
                    val retData = resultJson.optString("ret_data")

                     if (code == 0) {
                         // Parsing runs on the callback thread, and only the store and the label
                         // update move to the main thread. For example, ip_num 5 shows as "5IPS".
                         val balanceBean = GsonUtils.fromJson(retData, BalanceBean::class.java)
                         runOnMainDispatcher {
                             StorageMgr.saveBalanceIP(balanceBean.ip_num)
                             binding.tvExtractIps.text = "${balanceBean.ip_num}IPS"
                         }
                    }else {
                         // A non-zero code shows the server's msg text and leaves the balance
                         // label unchanged.
                         ToastUtils.showShort(msg)
                    }

                } else {
                    // A non-200 reply is closed without any message, and the label keeps its last
                    // value.
                    response.close()
                }
            }
        })
    }


    /**
     * Runs the balance fetch first, then shows the device address, then subscribes to the events.
     * The observers are bound to this fragment's lifecycle.
     */
    override fun initData() {

        // 刷新剩余IP数量
        fetchUserIp()

        NetworkUtils.getIPAddressAsync(true) {
            binding.tvExtractLocalIp.text = it
        }
        // Shows the verdict stored by the last check without checking again; a new check happens
        // only on reconnect or on a refresh click.
        binding.tvExtractLocalIp.isSelected = StorageMgr.isIp()
        binding.tvExtractTips.visibility = if (StorageMgr.isIp()) View.GONE else View.VISIBLE

        // 处理线路信息

        LiveEventBus.get<ProxyLineBean>(EventCode.EVENT_PROXY_LINE).observe(this){
            // Kept for the connect gate and for fetchProxyInfo's lookup URL.
            proxyLine = it
            // 处理界面显示
            binding.stvExtractLine.setText(it.fetchCountry())
            binding.tvExtractProxyIp.text = "Proxy IP：${it.ip}"
        }

        // A value of 0 means a connection was requested; any other value is ignored.
        LiveEventBus.get<Int>(EventCode.EVENT_FETCH_LINE).observe(this){
            // 判断ip是否可用，并且线路已经选择
            if (it == 0){
                if (!StorageMgr.isIp()) {
                    // Tells the connection side the request failed before explaining why, so it
                    // does not wait for EVENT_EXTRACT_LINE.
                    LiveEventBus.get<Boolean>(EventCode.EVENT_PROXY_FAIL).post(false)
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .asConfirm("", "This software must be used in a non Chinese network environment",
                            "Cancel", "Confirm", {}, null, true)
                        .show()
                    return@observe
                }
                // ObjectUtils.isEmpty treats null as empty, so this catches the case where no line
                // was ever chosen.
                if (ObjectUtils.isEmpty(proxyLine)){
                    LiveEventBus.get<Boolean>(EventCode.EVENT_PROXY_FAIL).post(false)
                    ToastUtils.showShort("Please select line")
                    return@observe
                }

                // 通知有请求连接
                LiveEventBus.get<ProxyLineBean>(EventCode.EVENT_EXTRACT_LINE).post(proxyLine)
                return@observe
            }
        }

        // On success code 0, waits 3000 ms on the UI thread, then shows the proxy IP in place of
        // the local one and refreshes both the balance and the line's location details.
        LiveEventBus.get<Int>(EventCode.EVENT_PROXY_SUCCESS).observe(this){
            if (it == 0){
                // 链接成功，请求服务器
                ThreadUtils.runOnUiThreadDelayed( {
                    binding.tvExtractLocalIp.text = proxyLine?.ip
                    // 请求当前用户剩余 ip 数量
                    fetchUserIp()

                    fetchProxyInfo()
                },3000L)

            }
        }

        // Restores the device's own address and resets every location label to "--".
        LiveEventBus.get<Any>(EventCode.EVENT_PROXY_UNCONNECTED).observe(this){
            NetworkUtils.getIPAddressAsync(true) {
                binding.tvExtractLocalIp.text = it
            }
            binding.tvExtractCountry.text = "Country: --"
            binding.tvExtractState.text = "State: --"
            binding.tvExtractCity.text = "City: --"
            binding.tvExtractIsp.text = "ISP: --"
            binding.tvExtractLoc.text = "loc: --"
            binding.tvExtractZone.text = "Timezone: --"
        }

    }

    /**
     * The local IP text and the refresh icon share one click branch, so tapping either re-runs
     * checkIp.
     */
    override fun initView() {
        binding.stvExtractLine.setOnClickListener(listener)
        // 检测ip是否可用
        binding.tvExtractLocalIp.setOnClickListener(listener)

        binding.ivExtractRefresh.setOnClickListener(listener)

        NetworkUtils.registerNetworkStatusChangedListener(changeListener)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the listener no longer touches views after
        // the fragment is destroyed.
        NetworkUtils.unregisterNetworkStatusChangedListener(changeListener)
    }
}
