/*
 * Mutable search filters: location, ISP, zip code and a start-to-end IP range.
 */
package io.nekohasekai.sagernet.logic.model

data class SearchConditionsBean(
    var country: String = "",
    var state: String = "",
    var city: String = "",
    var isp: String = "",
    var zip: String = "",
    var start_ip:String = "",
    var end_ip:String = "",
)
