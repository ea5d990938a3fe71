/*
 * Keeps app state in the default MMKV store under KvCode keys, mostly as JSON that GsonUtils
 * writes and parses, plus a few raw booleans, ints and longs. initMMKV must run before any other
 * call, because kv is lateinit and reading it earlier throws. On first run it also writes a random
 * device UUID, which later runs keep. removeStorage clears the login, user, balance and line keys
 * but leaves the UUID, config, ISP, area, balancing and IP flag in place.
 */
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

object StorageMgr {
    private lateinit var kv: MMKV
    fun initMMKV() {
        kv = MMKV.defaultMMKV()
        // A missing key yields an empty string from fetchUUID, which isEmpty accepts, so a UUID is
        // written only when none exists yet.
        if (ObjectUtils.isEmpty(fetchUUID())) saveUUID()
    }

    private fun saveUUID() {
        kv.encode(KvCode.UUID, fetchToken())
    }

    /**
     * Returns a fresh random UUID string on every call and stores nothing itself; only saveUUID
     * persists one.
     */
    @SuppressLint("MissingPermission")
    fun fetchToken(): String = UUID.randomUUID().toString()


    /**
     * After this runs, isLogin and isUser return false and fetchLineConditions falls back to its
     * default.
     */
    fun removeStorage() {
        kv.remove(KvCode.LOGIN_INFO)
        kv.remove(KvCode.USER_INFO)
        kv.remove(KvCode.IP_BALANCE)
        kv.remove(KvCode.LINE_TIME)
        kv.remove(KvCode.LINE_BEAN)
        kv.remove(KvCode.LINE_CONDITIONS)
    }
    /**
     * Parses whatever string is stored under the config key, with no presence check, unlike
     * fetchUUID and fetchLineConditions.
     */
    fun fetchConfig(): InitBean = GsonUtils.fromJson(kv.decodeString(KvCode.APP_INIT), InitBean::class.java)
    fun saveConfig(init: InitBean) {
        kv.encode(KvCode.APP_INIT, GsonUtils.toJson(init))
    }
    fun fetchUUID(): String = if (kv.containsKey(KvCode.UUID)) kv.decodeString(KvCode.UUID).toString() else ""
    fun isLogin(): Boolean = kv.containsKey(KvCode.LOGIN_INFO)
    fun isUser(): Boolean = kv.containsKey(KvCode.USER_INFO)
    fun saveLogin(login: LoginBean) { kv.encode(KvCode.LOGIN_INFO, GsonUtils.toJson(login)) }
    fun fetchLogin(): LoginBean = GsonUtils.fromJson(kv.decodeString(KvCode.LOGIN_INFO), LoginBean::class.java)
    fun saveUser(user: UserBean) { kv.encode(KvCode.USER_INFO, GsonUtils.toJson(user)) }
    fun fetchUser(): UserBean = GsonUtils.fromJson(kv.decodeString(KvCode.USER_INFO), UserBean::class.java)
    fun saveIP(bool: Boolean) { kv.encode(KvCode.IS_IP, bool) }
    /**
     * MMKV returns false when the key has never been written.
     */
    fun isIp(): Boolean = kv.decodeBool(KvCode.IS_IP)
    fun saveBalanceIP(int: Int) { kv.encode(KvCode.IP_BALANCE, int) }
    /**
     * MMKV returns 0 when no balance has been saved, which also holds after removeStorage.
     */
    fun fetchBalanceIps(): Int = kv.decodeInt(KvCode.IP_BALANCE)
    /**
     * Stores the string as given, and fetchIsp later parses it as a map from String to lists of
     * IspBean.
     */
    fun saveIsp(isp: String) { kv.encode(KvCode.PROXY_ISP, isp) }
    fun fetchIsp(): Map<String, List<IspBean>> = GsonUtils.fromJson(kv.decodeString(KvCode.PROXY_ISP), GsonUtils.getMapType(String::class.java, GsonUtils.getListType(IspBean::class.java)))
    fun saveArea(area: List<CountryBean>) { kv.encode(KvCode.PROXY_AREA, GsonUtils.toJson(area)) }
    fun fetchArea(): List<CountryBean> = GsonUtils.fromJson(kv.decodeString(KvCode.PROXY_AREA), GsonUtils.getListType(CountryBean::class.java))
    fun saveLineTime(time: Long) { kv.encode(KvCode.LINE_TIME, time) }
    /**
     * Returns 0 when no line time is stored.
     */
    fun fetchLineTime(): Long = kv.decodeLong(KvCode.LINE_TIME)
    fun saveLine(line: List<ProxyLineBean>) { kv.encode(KvCode.LINE_BEAN, GsonUtils.toJson(line)) }
    fun fetchLine(): List<ProxyLineBean> = GsonUtils.fromJson(kv.decodeString(KvCode.LINE_BEAN), GsonUtils.getListType(ProxyLineBean::class.java))
    fun saveLineConditions(conditions: SearchConditionsBean) { kv.encode(KvCode.LINE_CONDITIONS, GsonUtils.toJson(conditions)) }
    /**
     * When no conditions are saved, returns a SearchConditionsBean built from an empty string
     * instead of parsing.
     */
    fun fetchLineConditions(): SearchConditionsBean = if (kv.containsKey(KvCode.LINE_CONDITIONS)) GsonUtils.fromJson(kv.decodeString(KvCode.LINE_CONDITIONS),SearchConditionsBean::class.java) else SearchConditionsBean("")
    /**
     * Stores the raw JSON string as given, and fetchBalancings parses it as a list of
     * BalancingBean.
     */
    fun saveBalancing(balancing: String) { kv.encode(KvCode.BALANCING, balancing) }
    fun fetchBalancings(): List<BalancingBean> = GsonUtils.fromJson(kv.decodeString(KvCode.BALANCING), GsonUtils.getListType(BalancingBean::class.java))
}
