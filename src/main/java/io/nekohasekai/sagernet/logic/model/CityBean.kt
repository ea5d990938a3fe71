/*
 * A city given as a code and a display name.
 */
package io.nekohasekai.sagernet.logic.model

data class CityBean(
    val code: String,
    val name: String,
)
