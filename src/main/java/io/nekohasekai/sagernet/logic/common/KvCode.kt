/*
 * Key names for values kept in local storage: device id, agreement and init flags, login and user
 * data, session, IP balance, line filters, chosen line and balancing.
 */
package io.nekohasekai.sagernet.logic.common

object KvCode {

    const val UUID = "uuid"
    const val AGREEMENT = "agreement"
    const val APP_INIT = "app_init"
    const val LOGIN_INFO = "login_info"
    const val USER_INFO = "user_info"
    const val SESSION = "session"
    const val IP_BALANCE = "ip_balance"
    const val LINE_CONDITIONS = "line_conditions"
    const val PROXY_AREA = "proxy_area"  //筛选条件 -- 地域
    const val PROXY_ISP = "proxy_isp"    //筛选条件 -- 网络运营商

    const val LINE_BEAN  = "line_bean"  //实体的线路信息


    const val BALANCING = "balancing"

    const val LINE_TIME = "line_time"
    const val IS_IP  = "is_ip"

}
