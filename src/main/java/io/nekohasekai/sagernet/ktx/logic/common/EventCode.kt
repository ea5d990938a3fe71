/*
 * String identifiers for app events: agreement, custom and extracted lines, line fetching, proxy
 * connection outcomes and line filter conditions.
 */
package io.nekohasekai.sagernet.ktx.logic.common

object EventCode {

    const val EVENT_APP_AGREEMENT = "event_app_agreement" //用户协议


    const val EVENT_CUSTOM_LINE = "event_custom_line" //定制线路
    const val EVENT_EXTRACT_LINE = "event_extract_line"

    const val EVENT_FETCH_LINE = "event_fetch_line"

    /**
     * The three proxy codes cover no connection being made, a failure and a success.
     */
    const val EVENT_PROXY_UNCONNECTED = "event_proxy_unconnected" //未建立连接
    const val EVENT_PROXY_FAIL = "event_proxy_fail"
    const val EVENT_PROXY_SUCCESS = "event_proxy_success"


    const val EVENT_LINE_SEARCH_CONDITIONS = "event_line_search_conditions" //线路筛选条件
    const val EVENT_PROXY_LINE = "event_proxy_line"


}
