/*
 * An endpoint given as IP, port and continent strings, each empty by default.
 */
package io.nekohasekai.sagernet.logic.model

data class BalancingBean(
    val ip: String  = "",
    val port: String = "",
    val continents: String = ""
)
