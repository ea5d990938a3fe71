/*
 * Holds one proxy line's location and network fields and builds display strings from them: country
 * code with its looked-up name, state-city-postal, and a partly hidden address.
 */
package io.nekohasekai.sagernet.logic.model

import io.nekohasekai.sagernet.utils.DataUtils

data class ProxyLineBean(
    val city: String,
    val continent: String,
    val country: String,
    val ip: String,
    val isp: String,
    val postal: String,
    val server: String,
    val server_region: String,
    val sn: String,
    val state: String,
) {
    fun fetchCountry():String{
        return "[$country]  ${DataUtils.fetchCountrys()[country]}"
    }

    fun fetchInfo():String{
       return "$state - $city - $postal"
   }

    // Masks the last two octets of the server address
    fun fetchServerIP():String{
        val replace = ip.split(".")
        return "${replace[0]}.${replace[1]
        }.***.***"
    }
}
