/*
 * Mutable SOCKS server settings, stored as Gson JSON inside ProxyEntity; fields default to null
 * and zero.
 */
package io.nekohasekai.sagernet.fmt.socks

class SOCKSBean {
    var name: String? = null
    var sUoT = false
    var protocol = 0
    var username: String? = null
    var password: String? = null
    var serverAddress: String? = null
    var serverPort = 0
}
