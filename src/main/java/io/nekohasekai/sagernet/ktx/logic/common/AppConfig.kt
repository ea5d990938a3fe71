/*
 * Holds the base addresses of the remote services. They are vars, so they can be reassigned at
 * runtime, unlike the privacy-policy constant.
 */
package io.nekohasekai.sagernet.ktx.logic.common

object AppConfig {

    var CLIENT_URL = "https://cliapi.s5.vendor.example/"
    var RES_URL = "http://resapi.s5.vendor.example/"
    var AUTH_URL = "https://authapi.s5.vendor.example/"
    var MY_IP_URL = "http://ky.myip.top"
    var IP_INFO_URL = "https://ipinfo.io/"

    const val APP_PRIVACY_POLICY = "https://www.vendor.example/privacy_policy.html"

}
