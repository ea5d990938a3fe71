/*
 * One state, by code and name, with the cities it contains.
 */
package io.nekohasekai.sagernet.logic.model

data class StateBean(
    val code: String,
    val name: String,
    val city_list: List<CityBean>
)
