/*
 * Drives the main proxy screen: it binds to the proxy service through a SagerConnection, mirrors
 * service state into the status views and DataStore.serviceState, and turns a chosen line into a
 * stored SOCKS profile that is then started through the VPN-permission launcher. Two routes lead
 * to a connection. For an extraction line, Libcore.authIP is called and the auth listener's
 * onSuccess writes the profile; a custom line writes the profile straight from its event. Both
 * store the profile as row 6, set DataStore.selectedProxy to 6 and call connect.launch one second
 * later. Three queued OkHttp requests at start-up load configuration and the area list and check
 * the app version.
 */
package io.nekohasekai.sagernet.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.RemoteException
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceDataStore

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.PopupInfo

import io.nekohasekai.sagernet.BuildConfig
import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.SagerNet
import io.nekohasekai.sagernet.aidl.ISagerNetService
import io.nekohasekai.sagernet.aidl.SpeedDisplayData
import io.nekohasekai.sagernet.aidl.TrafficData
import io.nekohasekai.sagernet.base.BaseActivity
import io.nekohasekai.sagernet.bg.BaseService
import io.nekohasekai.sagernet.bg.SagerConnection
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.database.GroupManager
import io.nekohasekai.sagernet.database.ProfileManager
import io.nekohasekai.sagernet.database.ProxyEntity
import io.nekohasekai.sagernet.database.SagerDatabase
import io.nekohasekai.sagernet.database.preference.OnPreferenceDataStoreChangeListener
import io.nekohasekai.sagernet.databinding.LayoutMainV2Binding
import io.nekohasekai.sagernet.fmt.PluginEntry
import io.nekohasekai.sagernet.fmt.socks.SOCKSBean
import io.nekohasekai.sagernet.ktx.launchCustomTab
import io.nekohasekai.sagernet.ktx.runOnDefaultDispatcher
import io.nekohasekai.sagernet.ktx.runOnMainDispatcher
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.ktx.logic.common.EventCode
import io.nekohasekai.sagernet.ktx.logic.common.GoCode
import io.nekohasekai.sagernet.logic.model.CheckAppBean
import io.nekohasekai.sagernet.logic.model.CountryBean
import io.nekohasekai.sagernet.logic.model.CustomBean
import io.nekohasekai.sagernet.logic.model.InitBean
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.VpnRequestActivity
import io.nekohasekai.sagernet.ui.dialog.MoreDialogView
import io.nekohasekai.sagernet.ui.framgnet.CustomFragment
import io.nekohasekai.sagernet.ui.framgnet.ExtractFragment
import io.nekohasekai.sagernet.uitl.MyPagerAdapter
import io.nekohasekai.sagernet.utils.AssetsUtils
import io.nekohasekai.sagernet.utils.UpLogUtils
import io.nekohasekai.sagernet.utils.ZMCommUtil

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import libcore.AuthListener
import libcore.Libcore

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own service callback and preference listener; both are registered in
 * initView and released in onDestroy.
 */
class MainV2Activity :BaseActivity<LayoutMainV2Binding>(R.layout.layout_main_v2),
    SagerConnection.Callback,
    OnPreferenceDataStoreChangeListener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private var exitTime:Long = 0
    /**
     * Filled in initView in the same order as the tab titles, so pager index 0 is the extraction
     * page and 1 the custom page; the tab index posted with events follows this order.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Created with connection id 2, the same id onStart sets; onStop switches it to 3.
     */
    private val connection = SagerConnection(2, true)
    /**
     * Held so that onDestroy can pass the same instance to Libcore.removeListener.
     */
    private var authListener: AuthListener? = null

    /**
     * Starts the service through VpnRequestActivity's contract; a true result is treated as
     * refusal and only shows the denied snackbar.
     */
    val connect = registerForActivityResult(VpnRequestActivity.StartService()) {
        if (it) {
            snackbar(R.string.vpn_permission_denied).show()
        }
    }

    /**
     * The config and area requests are only queued here and store their results in StorageMgr
     * later, the version check waits 2000 ms, and the event observers below are registered at
     * once.
     */
    override fun initData() {
        //读取ISP载入到内存
        AssetsUtils.fetchIsp(this)
        fetchConfig()
        fetchArea()
        //延迟检查应用版本更新
        ThreadUtils.runOnUiThreadDelayed({
            checkAPP()
        }, 2000);
        // Receives the outcome of Libcore.authIP from the extraction route; on success the
        // returned credentials become a SOCKS profile.
        Libcore.addListener(object : AuthListener {
            override fun onFail(s:String?) {
                // A failure resets the status label and shows a toast; no service start is
                // requested on this path.
                binding.tvMainProxyStatus.text = "Unconnected"
                ToastUtils.showShort("Authentication failure");
            }

            override fun onSuccess(username:String?, password:String?, ip:String?, port:String?) {
                runOnMainDispatcher {
                    // The returned ip serves as both display name and server address; a null port
                    // throws at the !! and a non-numeric one throws in toInt, inside the
                    // coroutine.
                    val bean = SOCKSBean().apply {
                        name = ip
                        sUoT = false
                        protocol = 2
                        this.username = username
                        this.password = password
                        serverAddress = ip
                        serverPort = port!!.toInt()
                    }
                    val entity = ProxyEntity().apply {
                        id = 0
                        groupId = 1
                        putBean(bean)
                    }
                    entity.apply { userOrder = 1 };
                    // The entity is built with id 0 and then given id 6 and userOrder 1, so the
                    // row written always has id 6 in group 1, the id that DataStore.selectedProxy
                    // is set to below.
                    entity.apply { id = 6 };
                    // An empty proxy table gets the row inserted; otherwise the row with id 6 is
                    // updated in place.
                    if (SagerDatabase.proxyDao.getAll().isEmpty()) {
                        SagerDatabase.proxyDao.addProxy(entity);
                    } else {
                        SagerDatabase.proxyDao.updateProxy(entity);
                    }
                }
                // Set at once on the calling thread, while the database write runs in the launched
                // coroutine, which is not awaited.
                DataStore.selectedProxy = 6;
                // Both delays count from the same moment: the statistics event fires after 3000 ms
                // and the service start request after 1000 ms.
                ThreadUtils.runOnUiThreadDelayed({
                    UpLogUtils.buriedPointStatistics("connect-extract")
                }, 3000);
                ThreadUtils.runOnUiThreadDelayed({
                    connect.launch(null)
                }, 1000);
            }
        }.also { authListener = it });
        StorageMgr.fetchBalancings()
        // Extraction route: every value authIP needs is gathered here; sn, server and the stored
        // password go through ZMCommUtil.mdDecrypt first, and the relay address comes from
        // fetchServerIP for the line's server_region, which is empty when no balancing entry
        // matches.
        LiveEventBus
            .get<ProxyLineBean>(EventCode.EVENT_EXTRACT_LINE).observe(this) { bean ->
                runOnMainDispatcher {
                    val username = StorageMgr.fetchUser().username
                    val country = bean.country
                    val city = bean.city
                    val sn = ZMCommUtil.mdDecrypt(bean.sn)
                    val server = ZMCommUtil.mdDecrypt(bean.server)
                    val sessionId = StorageMgr.fetchLogin().session_id
                    val effectiveTime = StorageMgr.fetchConfig().effective_time
                    val state = bean.state
                    val ip = bean.ip
                    val serverIP = fetchServerIP(bean.server_region)
                    val pwd = ZMCommUtil.mdDecrypt(StorageMgr.fetchUser().pwd)
                    try {
                        // Any exception is only logged, so the status label keeps the text set by
                        // the click.
                        Libcore.authIP(username, country, city, sn, server, sessionId, effectiveTime, state, ip,
                            serverIP, pwd)
                    } catch (e:Exception) {
                        LogUtils.e("报错1 " + e.message)
                    }
                }
            }
        // Custom route: the user's own host, port and credentials skip authentication and are
        // stored the same way as in onSuccess, as row 6 in group 1, with the same delayed start.
        LiveEventBus
            .get<CustomBean>(EventCode.EVENT_CUSTOM_LINE).observe(this,) { bean ->
            runOnMainDispatcher {
                val socksBean = SOCKSBean().apply {
                    name = bean.ip + ":" + bean.port
                    sUoT = false
                    protocol = 2
                    username = bean.username
                    password = bean.password
                    serverAddress = bean.ip
                    // A non-numeric port makes toInt throw inside the coroutine, so no row is
                    // written for it.
                    serverPort = bean.port.toInt()
                }
                val entity = ProxyEntity().apply {
                    id = 0
                    groupId = 1
                    putBean(socksBean)
                }
                entity.apply { userOrder = 1 };
                entity.apply { id = 6 };
                if (SagerDatabase.proxyDao.getAll().isEmpty()) {
                    SagerDatabase.proxyDao.addProxy(entity);
                } else {
                    SagerDatabase.proxyDao.updateProxy(entity);
                }
            }
            DataStore.selectedProxy = 6;
            ThreadUtils.runOnUiThreadDelayed({
                UpLogUtils.buriedPointStatistics("connect-custom")
            }, 3000);
            ThreadUtils.runOnUiThreadDelayed({
                connect.launch(null)
            }, 1000);
        }
        // Any failure event only resets the label; its payload is ignored.
        LiveEventBus
            .get<Any>(EventCode.EVENT_PROXY_FAIL).observe(this){
                binding.tvMainProxyStatus.text = "Unconnected"
            }
    }

    /**
     * Binds to the service and listens for configuration changes, then builds the two-page pager;
     * the three click targets share one listener.
     */
    override fun initView() {
        connection.connect(this, this)
        DataStore.configurationStore.registerChangeListener(this)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.clMainTitle)
        val titles = arrayOf("Proxy List Extraction", "Custom credentials")
        fragments.add(ExtractFragment.newInstance())
        fragments.add(CustomFragment.newInstance())
        // The adapter gets fragments and titles in matching order, so title i labels fragment i.
        binding.nvpProxyBottom.adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        binding.stlProxyTab.setViewPager(binding.nvpProxyBottom)
        binding.stvMainProxy.setOnClickListener(listener)
        binding.clMainProxy.setOnClickListener(listener)
        binding.ivMainMore.setOnClickListener(listener)
    }

    /**
     * An unknown plugin name only gets a snackbar; a known one gets a dialog offering download
     * sources, cancel, or a page about plugins.
     */
    override fun missingPlugin(profileName:String, pluginName:String) {
        val pluginEntry = PluginEntry.find(pluginName)
        if (pluginEntry == null) {
            snackbar(getString(R.string.plugin_unknown, pluginName)).show()
            return
        }
        MaterialAlertDialogBuilder(this).setTitle(R.string.missing_plugin)
            .setMessage(getString(R.string.profile_requiring_plugin, profileName,
                pluginEntry.displayName))
            .setPositiveButton(R.string.action_download) { _, _ ->
                showDownloadDialog(pluginEntry)
            }
            .setNegativeButton(android.R.string.cancel, null).setNeutralButton(R.string.action_learn_more) { _, _ ->
                launchCustomTab("https://matsuridayo.github.io/m-plugin/")
            }.show()
    }

    private fun showDownloadDialog(pluginEntry:PluginEntry) {
        // Indexes go only to sources that are offered, so each via value equals its row in the
        // list, and an unavailable source keeps -1, which no row can match. Example: with F-Droid
        // but no Play Store, F-Droid is row 0, the download link row 1, and viaPlayStore stays -1.
        var downloadTypeIndex = 0

        val selection = ArrayList<String>()

        var viaPlayStore = -1
        if (pluginEntry.downloadSource.playStore) {
            selection.add(getString(R.string.install_from_play_store))
            viaPlayStore = downloadTypeIndex++
        }

        var viaFDroid = -1
        if (pluginEntry.downloadSource.fdroid) {
            selection.add(getString(R.string.install_from_fdroid))
            viaFDroid = downloadTypeIndex++
        }

        // The plain download entry is always appended last, so the list is never empty.
        selection.add(getString(R.string.download))
        val viaGitHub = downloadTypeIndex++


        MaterialAlertDialogBuilder(this).setTitle(pluginEntry.name)
            .setItems(selection.toTypedArray()) { _:DialogInterface, which:Int ->
                when (which) {
                    viaPlayStore -> {
                        launchCustomTab("https://play.google.com/store/apps/details?id=${pluginEntry.packageName}")
                    }
                    viaFDroid -> {
                        launchCustomTab("https://f-droid.org/packages/${pluginEntry.packageName}/")
                    }
                    viaGitHub -> {
                        launchCustomTab(pluginEntry.downloadSource.downloadLink)
                    }
                }
            }
            .show()
    }

    /**
     * One listener serves the proxy button, its container and the more icon.
     */
    private val listener = View.OnClickListener { v ->
        when (v.id) {
            R.id.stv_main_proxy, R.id.cl_main_proxy -> {
                // Both proxy views share the key "proxy", so a click within 1000 ms of an accepted
                // one is dropped whichever view it hits.
                if (DebouncingUtils.isValid("proxy", 1000)) {
                    // When the service can stop, the click disconnects; otherwise it posts the
                    // current tab index (0 extraction, 1 custom) on EVENT_FETCH_LINE after 500 ms.
                    if (DataStore.serviceState.canStop) {
                        ThreadUtils.runOnUiThreadDelayed({
                            UpLogUtils.buriedPointStatistics("disconnect")
                        }, 1500);
                        // The label is set ahead of the state callback, which then overwrites it
                        // through changeState.
                        binding.tvMainProxyStatus.text = "Disconnecting"
                        SagerNet.stopService()
                    } else {
                        binding.tvMainProxyStatus.text = "Connecting"
                        ThreadUtils.runOnUiThreadDelayed({
                            LiveEventBus.get<Int>(EventCode.EVENT_FETCH_LINE).post(binding.stlProxyTab.currentTab)
                        }, 500);
                    }
                }
            }
            R.id.iv_main_more->{
                // A new popup is built on each click and destroyed on dismiss.
                val popupInfo = PopupInfo()
                popupInfo.isDestroyOnDismiss = true
                popupInfo.isViewMode = false
                MoreDialogView(this).apply {
                    this.popupInfo = popupInfo
                    show()
                }
            }
        }
    }

    override fun snackbarInternal(text:CharSequence):Snackbar =
        Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG)

    /**
     * State pushes go through changeState, the only place in this class that writes
     * DataStore.serviceState.
     */
    override fun stateChanged(state:BaseService.State, profileName:String?, msg:String?) {
        changeState(state, msg, true)
    }

    override fun onServiceConnected(service:ISagerNetService) {
        // The service reports its state as an ordinal into BaseService.State; a RemoteException
        // while reading it falls back to Idle.
        changeState(try {
            BaseService.State.values()[service.state]
        }catch (e:RemoteException){
            BaseService.State.Idle
        })
    }

    /**
     * Losing the binding is shown as Idle, which resets the views and posts the unconnected event.
     */
    override fun onServiceDisconnected() {
        changeState(BaseService.State.Idle)
    }

    /**
     * Rebinds by disconnecting and connecting again; onPreferenceDataStoreChanged also calls this
     * when serviceMode changes.
     */
    override fun onBinderDied() {
        connection.disconnect(this)
        connection.connect(this, this)
    }

    /**
     * Traffic statistics are handed to ProfileManager on the default dispatcher rather than
     * handled inside the callback.
     */
    override fun cbTrafficUpdate(data:TrafficData) {
        runOnDefaultDispatcher {
            ProfileManager.postUpdate(data)
        }
    }

    /**
     * Speed figures are only logged as JSON.
     */
    override fun cbSpeedUpdate(stats:SpeedDisplayData) {
        LogUtils.e("上下行" + GsonUtils.toJson(stats));
    }

    /**
     * Only type 0 produces a toast; other types are ignored.
     */
    override fun routeAlert(type:Int, routeName:String) {
        if (type == 0) {
            ToastUtils.showShort(getString(R.string.route_need_vpn, routeName));
        }
    }

    /**
     * Builds its own OkHttpClient with 60-second limits on call, connect, read and write, adding
     * MyRequestInterceptor before the body-logging interceptor; fetchArea and fetchConfig build
     * identical clients.
     */
    private fun checkAPP() {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val clientPlus = OkHttpClient.Builder()
        clientPlus.callTimeout(60, TimeUnit.SECONDS);
        clientPlus.connectTimeout(60, TimeUnit.SECONDS);
        clientPlus.readTimeout(60, TimeUnit.SECONDS);
        clientPlus.writeTimeout(60, TimeUnit.SECONDS);
        clientPlus.addInterceptor(MyRequestInterceptor());
        clientPlus.addInterceptor(logging);
        val client : OkHttpClient = clientPlus.build()
        val formBuilder = FormBody.Builder()
        // The form carries the app's version code.
        formBuilder.add("version", BuildConfig.VERSION_CODE.toString())
        val body : FormBody = formBuilder.build()
        val requests : Request.Builder = Request.Builder()
        requests.url(AppConfig.CLIENT_URL + "api/app_version")
        requests.method("POST", body)
        // enqueue runs these callbacks on an OkHttp worker thread, not the UI thread.
        client.newCall(requests.build()).enqueue(object : Callback {
            override fun onFailure(call:Call, e:IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call:Call, response:Response) {
                // An error status or a body that is not a JSON object ends like a network failure.
                // Both code 0 and code 1 lead to the update dialog.
                if (response.code != 200) {
                    response.close()
                    return onFailure(call, IOException("HTTP " + response.code))
                }
                val json = try { JSONObject(response.body!!.string()) } catch (e: JSONException) {
                    return onFailure(call, IOException(e))
                }
                val code = json.optInt("code");
                val data = json.optString("data");
                if (code == 0 || code == 1) {
                    // The data string is parsed into CheckAppBean and handed to
                    // GoCode.showAppUpdateDialog with this activity.
                    val checkDataBean = GsonUtils.fromJson(data, CheckAppBean::class.java)
                    GoCode.showAppUpdateDialog(this@MainV2Activity, checkDataBean)
                }
            }
        })
    }
    /**
     * Posts an empty form; on code 0 the data array becomes a CountryBean list saved by
     * StorageMgr.saveArea, while any other code toasts the server's msg. A network failure is only
     * logged and not retried.
     */
    private fun fetchArea() {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val clientPlus = OkHttpClient.Builder()
        clientPlus.callTimeout(60, TimeUnit.SECONDS);
        clientPlus.connectTimeout(60, TimeUnit.SECONDS);
        clientPlus.readTimeout(60, TimeUnit.SECONDS);
        clientPlus.writeTimeout(60, TimeUnit.SECONDS);
        clientPlus.addInterceptor(MyRequestInterceptor());
        clientPlus.addInterceptor(logging);
        val client : OkHttpClient = clientPlus.build()
        val body : FormBody = FormBody.Builder().build()
        val requests : Request.Builder = Request.Builder()
        requests.url(AppConfig.RES_URL + "i/get_area_list")
        requests.method("POST", body)
        client.newCall(requests.build()).enqueue(object : Callback {
            override fun onFailure(call:Call, e:IOException) {
                LogUtils.e("报错" + e.message)
            }

            override fun onResponse(call:Call, response:Response) {
                // A non-200 status shows the same toast text as unparseable JSON.
                if (response.code != 200) {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                    return;
                }
                val json = try { JSONObject(response.body!!.string()) } catch (e: JSONException) {
                    ToastUtils.showShort("Json parsing failed")
                    return
                }
                val code = json.optInt("code");
                val msg = json.optString("msg");
                val data = json.optString("data");
                if (code == 0) {
                    val areas = GsonUtils.fromJson<List<CountryBean>>(data, GsonUtils.getListType(
                        CountryBean::class.java))
                    StorageMgr.saveArea(areas);
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * Same request shape as fetchArea, but the payload sits under ret_data and becomes the
     * InitBean stored by StorageMgr.saveConfig, whose effective_time the extraction route reads
     * later.
     */
    private fun fetchConfig() {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val clientPlus = OkHttpClient.Builder()
        clientPlus.callTimeout(60, TimeUnit.SECONDS);
        clientPlus.connectTimeout(60, TimeUnit.SECONDS);
        clientPlus.readTimeout(60, TimeUnit.SECONDS);
        clientPlus.writeTimeout(60, TimeUnit.SECONDS);
        clientPlus.addInterceptor(MyRequestInterceptor());
        clientPlus.addInterceptor(logging);
        val client : OkHttpClient = clientPlus.build()
        val body : FormBody = FormBody.Builder().build()
        val requests : Request.Builder = Request.Builder()
        requests.url(AppConfig.CLIENT_URL + "api/config")
        requests.method("POST", body)
        client.newCall(requests.build()).enqueue(object : Callback {
            override fun onFailure(call:Call, e:IOException) {
                LogUtils.e("报错" + e.message)
                // Each network failure queues the same request again at once, so retries continue
                // until some response arrives; HTTP and JSON errors only toast and stop.
                fetchConfig()
            }

            override fun onResponse(call:Call, response:Response) {
                if (response.code != 200) {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                    return;
                }
                val json = try { JSONObject(response.body!!.string()) } catch (e: JSONException) {
                    ToastUtils.showShort("Json parsing failed")
                    return
                }
                val code = json.optInt("code");
                val msg = json.optString("msg");
                val data = json.optString("ret_data");
                if (code == 0) {
                    val config = GsonUtils.fromJson(data, InitBean::class.java)
                    StorageMgr.saveConfig(config)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })

    }
    /**
     * Stores the state before touching views, so the click listener's canStop check sees it.
     * Connected selects the status views, labels the button Disconnect and posts
     * EVENT_PROXY_SUCCESS with the current tab; Stopping and every other state show Unconnected
     * and post EVENT_PROXY_UNCONNECTED; Connecting only relabels and posts nothing.
     */
    private fun changeState(state:BaseService.State, msg:String? = null, animate:Boolean = false) {
        DataStore.serviceState = state
        when (state) {
            BaseService.State.Connecting -> {
                binding.tvMainProxyStatus.text = "Connecting"
                binding.tvMainProxyStatus.isSelected = false
                binding.clMainProxy.isSelected = false
                binding.stvMainProxy.text = "Connect"
            }
            BaseService.State.Connected -> {
                binding.tvMainProxyStatus.text = "Connected"
                binding.tvMainProxyStatus.isSelected = true
                binding.clMainProxy.isSelected = true
                binding.stvMainProxy.text = "Disconnect"
                LiveEventBus.get<Int>(EventCode.EVENT_PROXY_SUCCESS).post(binding.stlProxyTab.currentTab)
            }
            BaseService.State.Stopping -> {
                binding.tvMainProxyStatus.text = "Unconnected"
                binding.tvMainProxyStatus.isSelected = false
                binding.clMainProxy.isSelected = false
                binding.stvMainProxy.text = "Connect"
                LiveEventBus.get<Int>(EventCode.EVENT_PROXY_UNCONNECTED).post(binding.stlProxyTab.currentTab)
            }
            else -> {
                binding.tvMainProxyStatus.text = "Unconnected"
                binding.tvMainProxyStatus.isSelected = false
                binding.clMainProxy.isSelected = false
                binding.stvMainProxy.text = "Connect"
                LiveEventBus.get<Int>(EventCode.EVENT_PROXY_UNCONNECTED).post(binding.stlProxyTab.currentTab)
            }
        }
    }
    /**
     * A serviceMode change forces a rebind; the three routing keys matter only while the service
     * can stop, when a snackbar offers to reload it.
     */
    override fun onPreferenceDataStoreChanged(store:PreferenceDataStore, key:String) {
        when (key) {
            "serviceMode" -> {
                onBinderDied();
            }
            "bypassMode", "proxyApps", "individual" -> {
                if (DataStore.serviceState.canStop) {
                    snackbar(getString(R.string.need_reload)).setAction(R.string.apply) {
                        SagerNet.reloadService()
                    }.show()
                }
            }
        }
    }
    /**
     * Scans every balancing entry and keeps the last one whose continents equals region, formatted
     * as ip:port; with no match the result is an empty string. Example: if entries A and B both
     * match, B's ip:port is returned.
     */
    fun fetchServerIP(region:String):String {
        var returnValue = ""
        StorageMgr.fetchBalancings()
            .forEach {
                if (it.continents == region) {
                    returnValue = it.ip + ":" + it.port
                }
            }
        return returnValue;
    };
    /**
     * The id is set to 2 before the superclass runs, and onStop sets 3; the field starts at 2,
     * matching the started state.
     */
    override fun onStart() {
        connection.updateConnectionId(2)
        super.onStart()
    }

    override fun onStop() {
        connection.updateConnectionId(3)
        super.onStop()
    }

    /**
     * Clears the UI hook and the auth listener, stops listening to configuration changes and
     * unbinds from the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        GroupManager.setUserInterface(null)
        Libcore.removeListener(authListener)
        DataStore.configurationStore.unregisterChangeListener(this)
        connection.disconnect(this)
    }

    companion object {
        /**
         * NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes the activities
         * already in the task, so this one becomes the root.
         */
        fun start(context:Context) {
            context.startActivity(Intent(context, MainV2Activity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK;
            })
        }
    }


    /**
     * Two back presses within 2000 ms exit the app. Example: a press at 10000 ms with exitTime 0
     * shows the toast and stores 10000; a press at 11500 ms differs by 1500, so AppUtils.exitApp
     * runs, whereas one at 12500 ms would toast again.
     */
    override fun onKeyDown(keyCode:Int, event:KeyEvent):Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort(getString(R.string.tv_app_again_exit));
                exitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp()
            }
            //返回true表示后续事件都不走了，父组件的该事件也不走了
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
