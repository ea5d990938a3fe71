/*
 * A country with its code, name and list of states.
 */
package io.nekohasekai.sagernet.logic.model

import io.nekohasekai.sagernet.utils.DataUtils

data class CountryBean(
    val code: String,
    val name: String,
    val state_list: List<StateBean>,
){
    fun fetchCountry():String{
        // The name comes from the DataUtils lookup by code, not from the name field.
        return "[${code}]  ${DataUtils.fetchCountrys()[code]}"
    }
}
