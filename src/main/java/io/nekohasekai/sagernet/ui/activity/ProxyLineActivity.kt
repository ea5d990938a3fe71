/*
 * Lists proxy lines from the resource server and lets the user pick one, which is posted on the
 * proxy-line event bus before the screen closes. initData loads the saved search conditions, then
 * uses the cached list unless the last fetch is more than 300 seconds old, in which case it
 * requests a fresh one. fetchLines posts the stored credentials and current conditions, replaces
 * the lines field with the result, and on the main dispatcher saves it with a timestamp and hands
 * it to the adapter. A fetch starts from Enter in the inline field, from new filters arriving on
 * the event bus, or from pull-to-refresh; the first two replace and persist the conditions first.
 */
package io.nekohasekai.sagernet.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liaoinstan.springview.widget.SpringView

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseActivity
import io.nekohasekai.sagernet.databinding.ActivityProxyLineBinding
import io.nekohasekai.sagernet.ktx.runOnMainDispatcher
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.ktx.logic.common.EventCode
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.model.SearchConditionsBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.adapter.LineAdapter
import io.nekohasekai.sagernet.uitl.HTextWatcher
import io.nekohasekai.sagernet.utils.ZMCommUtil
import io.nekohasekai.sagernet.widget.MarsHeader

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

class ProxyLineActivity : BaseActivity<ActivityProxyLineBinding>(R.layout.activity_proxy_line) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ProxyLineActivity::class.java))
        }
    }

    /**
     * Created on first access in initData from the list held at that moment; because fetches and
     * the cache path reassign lines, new data reaches the adapter only through setList.
     */
    private val lineAdapter by lazy { LineAdapter(lines).apply { animationEnable = false } }

    /**
     * Search only reveals the text field and clear icon; the watcher in initData hides the field
     * again once it is empty. More opens the filter screen, whose result comes back through the
     * event bus.
     */
    private val listener = View.OnClickListener {
        when (it.id) {
            R.id.iv_line_back -> finishTransition()
            R.id.iv_line_clear -> binding.setLineCode.setText(setEtContent(""))
            R.id.iv_line_search -> {
                binding.setLineCode.visibility = View.VISIBLE
                binding.ivLineClear.visibility = View.VISIBLE
            }
            R.id.iv_line_more -> LineSearchConditionsActivity.start(this)
        }
    }

    /**
     * Reassigned whole by cache reads and fetch results rather than edited in place, apart from
     * the clear before a fetch result is applied.
     */
    var lines: MutableList<ProxyLineBean> = mutableListOf()

    //查询条件
    private lateinit var conditions: SearchConditionsBean

    /**
     * conditions must already be set, since every filter field goes into the form; the stored user
     * is read twice, its username passed through mdEncrypt and its pwd sent as stored, while num
     * and weight are always the string "100".
     */
    private fun fetchLines() {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient().newBuilder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()
        val formBody: FormBody = FormBody.Builder()
            .add("user", ZMCommUtil.mdEncrypt(StorageMgr.fetchUser().username))
            .add("pwd", StorageMgr.fetchUser().pwd)
            .add("country", conditions.country)
            .add("state", conditions.state)
            .add("city", conditions.city)
            .add("postal", conditions.zip)
            .add("isp", conditions.isp)
            .add("startip", conditions.start_ip)
            .add("endip", conditions.end_ip)
            .add("num", "100")
            .add("weight", "100")
            .build()
        val request = Request.Builder()
            .url(AppConfig.RES_URL + "i/get_line_list")
            .method("POST", formBody)
            .build()
        val call = okHttpClient.newCall(request)
        // Both callbacks run on an OkHttp background thread, which is why view and adapter work
        // below is wrapped in runOnMainDispatcher.
        call.enqueue(object : Callback {
            // Network errors, non-JSON bodies and non-200 statuses all end here: the dialog is
            // hidden, a toast shown and the spring view's refresh/load animation stopped.
            override fun onFailure(call: Call, e: IOException) {
                hideDialog()
                ToastUtils.showShort("获取列表失败")
                runOnMainDispatcher { binding.svLineLoad.onFinishFreshAndLoad() }
            }

            override fun onResponse(call: Call, response: Response) {
                when (response.code) {
                    200 -> {
                        val res = response.body!!.string()
                        val resJson = try { JSONObject(res) } catch (e: JSONException) {
                            return onFailure(call, IOException(e))
                        }
                        val code = resJson.optInt("code")
                        val msg = resJson.optString("msg")
                        val data = resJson.optString("data")

                        // The refresh animation stops as soon as a parsable reply arrives,
                        // whatever its code.
                        runOnMainDispatcher { binding.svLineLoad.onFinishFreshAndLoad() }

                        // The clear runs on this background thread before the code check, so with
                        // a nonzero code the now-empty list is pushed to the adapter and an error
                        // reply empties the visible list.
                        lines.clear()
                        if (code == 0) {
                            // Gson returns a new list, so lines now refers to a different object
                            // than the one the adapter was built with; the time saved next is in
                            // seconds and is what initData compares against its 300-second window.
                            lines = GsonUtils.fromJson(
                                data, GsonUtils.getListType(ProxyLineBean::class.java)
                            )
                            runOnMainDispatcher {
                                StorageMgr.saveLineTime(TimeUtils.getNowMills() / 1000)
                                StorageMgr.saveLine(lines)
                                lineAdapter.setList(lines)
                            }
                        } else {
                            runOnMainDispatcher {
                                lineAdapter.setList(lines)
                            }
                            ToastUtils.showShort(msg)
                        }

                        hideDialog()
                    }
                    else -> {
                        response.close()
                        onFailure(call, IOException("HTTP " + response.code))
                    }
                }
            }
        })
    }

    override fun initData() {

        conditions = StorageMgr.fetchLineConditions()

        binding.rvLineList.adapter = lineAdapter

        // Times are in seconds: with a saved time of 1000, a fetch runs only once now exceeds
        // 1300; otherwise the cached list is shown with no network call.
        if (TimeUtils.getNowMills() / 1000 > StorageMgr.fetchLineTime() + 300) {
            showDialog()
            fetchLines()
        } else {
            lines = StorageMgr.fetchLine().toMutableList()
            lineAdapter.setList(lines)
        }
        // The clicked item is taken from the adapter, not from lines, and posted before the screen
        // closes.
        lineAdapter.setOnItemClickListener { _, _, position ->
            //上传线路给main
            LiveEventBus.get<ProxyLineBean>(EventCode.EVENT_PROXY_LINE).post(lineAdapter.getItem(position))
            finishTransition()
        }
        // Hides the field once its text becomes empty, for example after the clear icon sets empty
        // text; the clear icon itself stays visible.
        binding.setLineCode.addTextChangedListener(object : HTextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (ObjectUtils.isEmpty(s.toString())) {
                    binding.setLineCode.visibility = View.GONE
                }
            }
        })
        // 键盘enter事件
        binding.setLineCode.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                //回车事件(根据国家搜索)
                conditions = SearchConditionsBean(binding.setLineCode.text.toString().uppercase())

                // The uppercased text alone builds the new conditions, replacing any earlier
                // filters, and is persisted before fetching; unlike the event-bus path, no dialog
                // is shown.
                StorageMgr.saveLineConditions(conditions)
                fetchLines()
                // Both branches return false, so the key event is never consumed and the field
                // still gets its default Enter handling.
                false
            } else {
                false
            }
        }
        //根据过滤条件搜索
        LiveEventBus.get<SearchConditionsBean>(EventCode.EVENT_LINE_SEARCH_CONDITIONS)
            .observe(this) {
                // observe ties this subscription to the activity's lifecycle; each filter set
                // received is saved and triggers a fetch with the dialog shown.
                conditions = it
                StorageMgr.saveLineConditions(it)
                showDialog()
                fetchLines()
            }
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.clLineTitle)
        binding.ivLineBack.setOnClickListener(listener)
        binding.ivLineClear.setOnClickListener(listener)
        binding.ivLineMore.setOnClickListener(listener)
        binding.ivLineSearch.setOnClickListener(listener)
        // Pull-to-refresh fetches again with the current conditions and no dialog; load-more does
        // nothing, so the list only ever holds the result of a single request.
        binding.svLineLoad.type = SpringView.Type.FOLLOW
        binding.svLineLoad.setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                fetchLines()
            }

            override fun onLoadmore() {
            }
        })
        binding.svLineLoad.header = MarsHeader(this)
    }
}
