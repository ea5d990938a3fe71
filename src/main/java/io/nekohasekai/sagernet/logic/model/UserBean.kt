/*
 * Immutable account record with username, email, pwd and ip_nums.
 */
package io.nekohasekai.sagernet.logic.model

data class UserBean(
    val email: String,
    val ip_nums: Int,
    val pwd: String,
    val username: String
)
