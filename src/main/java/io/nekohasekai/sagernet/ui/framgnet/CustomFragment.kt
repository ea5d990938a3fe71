/*
 * Shows the current public address and its location details, and gates the custom proxy on a
 * server-side location check. Connectivity changes and taps on the refresh icon or address label
 * run checkIp, which stores its verdict through StorageMgr.saveIP and shows or hides the tips
 * view. When EVENT_FETCH_LINE posts 1, that stored verdict decides between a warning dialog and
 * posting the typed host, port and credentials as a CustomBean. After EVENT_PROXY_SUCCESS, fetchIp
 * and then fetchProxyInfo run in turn through the shared ip field to fill the labels, and
 * EVENT_PROXY_UNCONNECTED resets them.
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
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseFragment
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.databinding.FragmentCustomBinding
import io.nekohasekai.sagernet.ktx.runOnMainDispatcher
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.ktx.logic.common.EventCode
import io.nekohasekai.sagernet.logic.model.CustomBean
import io.nekohasekai.sagernet.logic.model.IPBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr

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

class CustomFragment : BaseFragment<FragmentCustomBinding>(R.layout.fragment_custom) {
    /**
     * Loaded when the fragment is constructed, using ActivityUtils.getTopActivity() as context, so
     * a top activity must exist at that point. The same instance is restarted on every refresh tap
     * and is stopped only inside checkIp's callbacks.
     */
    private val rotateAnimation: Animation =
        AnimationUtils.loadAnimation(ActivityUtils.getTopActivity(), R.anim.rotate)
    public companion object {
        // The argument bundle stays empty, and nothing in this class reads it.
        fun newInstance(): CustomFragment {
            val args = Bundle()
            val fragment = CustomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both views share one click listener. changeListener stays registered from here until
     * onDestroy.
     */
    override fun initView() {
        binding.tvCustomLocalIp.setOnClickListener(listener)
        binding.ivCustomRefresh.setOnClickListener(listener)
        NetworkUtils.registerNetworkStatusChangedListener(changeListener)
    }

    /**
     * On disconnect, the check is marked failed at once without a request. On connect, the shown
     * local address is refreshed and the check runs again.
     */
    private val changeListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
            StorageMgr.saveIP(false)
            binding.tvCustomLocalIp.isSelected = false
            binding.tvCustomTips.visibility = View.VISIBLE
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            // The true argument asks NetworkUtils for an IPv4 address.
            NetworkUtils.getIPAddressAsync(true) {
                binding.tvCustomLocalIp.text = it
            }
            checkIp()
        }
    }

    /**
     * Written by fetchIp from the response, the input box or a DNS lookup, then read by
     * fetchProxyInfo to build its URL, so fetchProxyInfo must only run after it is set.
     */
    var ip = ""
    override fun initData() {
        // Shows the last stored verdict before any new request finishes, so the label state and
        // tips match it from the start.
        binding.tvCustomLocalIp.isSelected = StorageMgr.isIp()
        binding.tvCustomTips.visibility = if (!StorageMgr.isIp()) View.VISIBLE else View.GONE
        NetworkUtils.getIPAddressAsync(true) {
            binding.tvCustomLocalIp.text = it
        }
        // Only the value 1 starts a connection attempt; null or any other value is ignored.
        LiveEventBus.get<Int>(EventCode.EVENT_FETCH_LINE).observe(this) {
            if (null != it && it == 1) {
                if (!StorageMgr.isIp()) {
                    // A failed or missing check posts false on EVENT_PROXY_FAIL, so no connection
                    // is attempted and only the dialog appears.
                    LiveEventBus.get<Boolean>(EventCode.EVENT_PROXY_FAIL).post(false)
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true).asConfirm("",
                            "This software must be used in a non Chinese network environment",
                            "Cancel",
                            "Confirm",
                            {},
                            null,
                            true)
                        .show()
                } else {
                    // This local ip shadows the ip field, so the field is not changed here.
                    val ip = binding.setCustomIp.text.toString()
                    val port = binding.setCustomPort.text.toString()
                    val username = binding.setCustomUsername.text.toString()
                    val pass = binding.setCustomPassword.text.toString()
                    if (ObjectUtils.isEmpty(ip) || ObjectUtils.isEmpty(port)) {
                        ToastUtils.showShort("Please enter IP and Port")
                        LiveEventBus.get<Boolean>(EventCode.EVENT_PROXY_FAIL).post(false)
                    } else {
                        LiveEventBus.get<CustomBean>(EventCode.EVENT_CUSTOM_LINE)
                            .post(CustomBean(username, pass, ip, port))
                    }
                }
            }
        }
        LiveEventBus.get<Int>(EventCode.EVENT_PROXY_SUCCESS).observe(this) {
            if (null != it && it == 1) {
                // fetchIp runs on the UI thread 500 ms after the success event.
                ThreadUtils.runOnUiThreadDelayed({
                    fetchIp()
                }, 500)
            }
        }
        // Any posted value, including null, resets every detail label to "--" and reloads the
        // local address.
        LiveEventBus.get<Any>(EventCode.EVENT_PROXY_UNCONNECTED).observe(this) {
            NetworkUtils.getIPAddressAsync(true) {
                binding.tvCustomLocalIp.text = it
            }
            binding.tvCustomCountry.text = "Country: --"
            binding.tvCustomState.text = "State: --"
            binding.tvCustomCity.text = "City: --"
            binding.tvCustomIsp.text = "ISP: --"
            binding.tvCustomLoc.text = "loc: --"
            binding.tvCustomZone.text = "Timezone: --"
        }
    }

    private val listener = View.OnClickListener {
        when (it.id) {
            // Both views spin the refresh icon and rerun the check. The spin stops when checkIp's
            // request fails or returns a parsed body.
            R.id.iv_custom_refresh, R.id.tv_custom_local_ip -> {
                binding.ivCustomRefresh.startAnimation(rotateAnimation)
                checkIp()
            }
        }
    }


    /**
     * 检测IP是否属于中国
     * 0:IP属于非中国：允许连接
     * 1:IP属于中国：不允许连接
     */
    private fun checkIp() {
        // Each call builds a new client with 10-second limits. MyRequestInterceptor is added
        // before the logging interceptor, so the log shows the request after MyRequestInterceptor
        // has handled it.
        val okLogInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val builder = OkHttpClient().newBuilder()
        builder.callTimeout(10, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.interceptors().add(MyRequestInterceptor())
        builder.interceptors().add(okLogInterceptor)
        val okHttpClient = builder.build()
        // An empty form body is needed because OkHttp requires a body for a POST.
        val formBody = FormBody.Builder().build()
        val request: Request = Request.Builder()
            .url(AppConfig.CLIENT_URL + "api/check_ip")
            .method("POST", formBody)
            .build()
        // OkHttp runs these callbacks off the main thread, so view changes go through
        // runOnMainDispatcher.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
                // A network error is treated the same as a failed check: the stored flag becomes
                // false and the tips appear.
                StorageMgr.saveIP(false)
                runOnMainDispatcher {
                    binding.ivCustomRefresh.clearAnimation()
                    binding.tvCustomTips.visibility = View.VISIBLE
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val result = response.body?.string()
                    if (result != null) {
                        // A body that is not a JSON object is passed to onFailure, so it ends like
                        // a network error.
                        val jsonObject = try { JSONObject(result) } catch (e: JSONException) {
                            return onFailure(call, IOException(e))
                        }
                        // optInt gives 0 when "code" is absent or not numeric, and 0 is the
                        // passing value below.
                        val code = jsonObject.optInt("code")
                        StorageMgr.saveIP(code == 0)
                        runOnMainDispatcher {
                            binding.ivCustomRefresh.clearAnimation()
                            binding.tvCustomLocalIp.isSelected = code == 0
                            binding.tvCustomTips.visibility =
                                if (code == 0) View.GONE else View.VISIBLE
                        }
                    }

                } else {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                    // The response is closed first. After that, a non-200 status takes the same
                    // path as a network error.
                    onFailure(call, IOException("HTTP " + response.code))
                }
            }

        })
    }

    /**
     * 获取当前出口IP，失败时使用输入框中的地址，然后查询其信息
     */
    private fun fetchIp() {
        // Uses 60-second limits, as fetchProxyInfo does, instead of checkIp's 10 seconds.
        val okLogInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val builder = OkHttpClient().newBuilder()
        builder.callTimeout(60, TimeUnit.SECONDS)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.interceptors().add(MyRequestInterceptor())
        builder.interceptors().add(okLogInterceptor)
        val okHttpClient = builder.build()
        val request: Request = Request.Builder()
            .url(AppConfig.MY_IP_URL)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // Falls back to the host typed in the custom IP field. A literal IP is used directly;
            // anything else is first resolved through DNS, and fetchProxyInfo runs once the
            // address is known.
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
                runOnMainDispatcher {
                    ip = binding.setCustomIp.text.toString()
                    if (RegexUtils.isIP(ip)) {
                        binding.tvCustomLocalIp.text = ip
                        fetchProxyInfo()
                    } else {
                        NetworkUtils.getDomainAddressAsync(ip) {
                            binding.tvCustomLocalIp.text = it
                            ip = it
                            fetchProxyInfo()
                        }
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val result = response.body?.string()
                    if (result != null) {
                        val jsonObject = try { JSONObject(result) } catch (e: JSONException) {
                            return onFailure(call, IOException(e))
                        }
                        // Only the "ip" key of the response is used.
                        ip = jsonObject.optString("ip")
                        runOnMainDispatcher {
                            binding.tvCustomLocalIp.text = ip
                            fetchProxyInfo()
                        }
                    }

                } else {
                    // A non-200 status triggers neither the fallback nor fetchProxyInfo, so the
                    // labels keep their old values.
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                }
            }

        })
    }

    fun fetchProxyInfo() {
        val okLogInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val builder = OkHttpClient().newBuilder()
        builder.callTimeout(60, TimeUnit.SECONDS)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.interceptors().add(MyRequestInterceptor())
        builder.interceptors().add(okLogInterceptor)
        val okHttpClient = builder.build()
        val request: Request = Request.Builder()
            .url(AppConfig.IP_INFO_URL + "$ip/json")
            .header("Accept", "application/json")
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // Failures are only logged, so the labels keep whatever they showed before.
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val result = response.body?.string()
                    if (result != null) {
                        // Gson syntax errors are passed to onFailure, so a malformed body is also
                        // only logged.
                        val ipBean = try { GsonUtils.fromJson(result, IPBean::class.java) } catch (e: JsonSyntaxException) {
                            return onFailure(call, IOException(e))
                        }
                        // For a bogon address, a toast is shown instead and no label changes.
                        if (!ipBean.bogon) {//筛选保留范围
                            runOnMainDispatcher {
                                // The labels are filled only while DataStore.serviceState reports
                                // canStop; otherwise this result is dropped.
                                if (DataStore.serviceState.canStop) {
                                    binding.tvCustomCountry.text = "Country: ${ipBean.country}"
                                    binding.tvCustomState.text = "State: ${ipBean.region}"
                                    binding.tvCustomCity.text = "City: ${ipBean.city}"
                                    binding.tvCustomIsp.text = "ISP: ${ipBean.org}"
                                    binding.tvCustomLoc.text = "loc: ${ipBean.loc}"
                                    binding.tvCustomZone.text = "Timezone: ${ipBean.timezone}"
                                }
                            }

                        } else {
                            ToastUtils.showShort("This IP address has no related information")
                        }
                    }

                } else {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                }
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that initView registered.
        NetworkUtils.unregisterNetworkStatusChangedListener(changeListener)
    }
}
