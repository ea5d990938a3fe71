/*
 * Holds one integer IP count, ip_num, as the balance.
 */
package io.nekohasekai.sagernet.logic.model

data class BalanceBean(
    val ip_num:Int,
)
