package io.nekohasekai.sagernet.mgr

import android.annotation.SuppressLint
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.tencent.mmkv.MMKV
import io.nekohasekai.sagernet.logic.common.KvCode
import io.nekohasekai.sagernet.logic.model.BalancingBean
import io.nekohasekai.sagernet.logic.model.CountryBean
import io.nekohasekai.sagernet.logic.model.InitBean
import io.nekohasekai.sagernet.logic.model.IspBean
import io.nekohasekai.sagernet.logic.model.LoginBean
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.logic.model.SearchConditionsBean
import io.nekohasekai.sagernet.logic.model.UserBean
import java.util.UUID

/**
 * Key-value store over the default MMKV instance. initMMKV must run before any other member, since
 * kv is lateinit.
 */
object StorageMgr {
    private lateinit var kv: MMKV
    fun initMMKV() {
        kv = MMKV.defaultMMKV()
        // The device id is created only when none is stored, so later launches keep the first one.
        if (ObjectUtils.isEmpty(fetchUUID())) saveUUID()
    }

    private fun saveUUID() {
        kv.encode("uuid", fetchToken())
    }

    @SuppressLint("MissingPermission")
    fun fetchToken(): String = UUID.randomUUID().toString()


    /**
     * Clears session and line data but keeps uuid, app_init, proxy_isp, proxy_area and balancing.
     */
    fun removeStorage() {
        kv.remove("login_info")
        kv.remove("user_info")
        kv.remove("ip_balance")
        kv.remove("line_time")
        kv.remove("line_bean")
        kv.remove("line_conditions")
    }
    fun fetchConfig(): InitBean = GsonUtils.fromJson(kv.decodeString("app_init"), InitBean::class.java)
    fun saveConfig(init: InitBean) {
        kv.encode("app_init", GsonUtils.toJson(init))
    }
    /**
     * An empty string when no id is stored yet, which makes initMMKV create one.
     */
    fun fetchUUID(): String = if (kv.containsKey("uuid")) kv.decodeString("uuid").toString() else ""
    /**
     * The key's presence alone counts as logged in. The stored JSON is not read here.
     */
    fun isLogin(): Boolean = kv.containsKey("login_info")
    fun isUser(): Boolean = kv.containsKey("user_info")
    fun saveLogin(login: LoginBean) { kv.encode("login_info", GsonUtils.toJson(login)) }
    fun fetchLogin(): LoginBean = GsonUtils.fromJson(kv.decodeString("login_info"), LoginBean::class.java)
    fun saveUser(user: UserBean) { kv.encode("user_info", GsonUtils.toJson(user)) }
    fun fetchUser(): UserBean = GsonUtils.fromJson(kv.decodeString("user_info"), UserBean::class.java)
    fun saveIP(bool: Boolean) { kv.encode(KvCode.IS_IP, bool) }
    fun isIp(): Boolean = kv.decodeBool(KvCode.IS_IP)
    fun saveBalanceIP(int: Int) { kv.encode(KvCode.IP_BALANCE, int) }
    fun fetchBalanceIps(): Int = kv.decodeInt(KvCode.IP_BALANCE)
    /**
     * Stored as given. fetchIsp expects JSON of a map from name to IspBean lists.
     */
    fun saveIsp(isp: String) { kv.encode("proxy_isp", isp) }
    fun fetchIsp(): Map<String, List<IspBean>> = GsonUtils.fromJson(kv.decodeString("proxy_isp"), GsonUtils.getMapType(String::class.java, GsonUtils.getListType(IspBean::class.java)))
    fun saveArea(area: List<CountryBean>) { kv.encode("proxy_area", GsonUtils.toJson(area)) }
    fun fetchArea(): List<CountryBean> = GsonUtils.fromJson(kv.decodeString("proxy_area"), GsonUtils.getListType(CountryBean::class.java))
    fun saveLineTime(time: Long) { kv.encode(KvCode.LINE_TIME, time) }
    fun fetchLineTime(): Long = kv.decodeLong(KvCode.LINE_TIME)
    fun saveLine(line: List<ProxyLineBean>) { kv.encode("line_bean", GsonUtils.toJson(line)) }
    fun fetchLine(): List<ProxyLineBean> = GsonUtils.fromJson(kv.decodeString("line_bean"), GsonUtils.getListType(ProxyLineBean::class.java))
    fun saveLineConditions(conditions: SearchConditionsBean) { kv.encode("line_conditions", GsonUtils.toJson(conditions)) }
    /**
     * Falls back to SearchConditionsBean("") when nothing has been saved.
     */
    fun fetchLineConditions(): SearchConditionsBean = if (kv.containsKey("line_conditions")) GsonUtils.fromJson(kv.decodeString("line_conditions"),SearchConditionsBean::class.java) else SearchConditionsBean("")
    fun saveBalancing(balancing: String) { kv.encode("balancing", balancing) }
    fun fetchBalancings(): List<BalancingBean> = GsonUtils.fromJson(kv.decodeString("balancing"), GsonUtils.getListType(BalancingBean::class.java))
}
