/*
 * Builds the map from country code to English country name on the first fetch and returns the same
 * map afterwards.
 */
package io.nekohasekai.sagernet.utils

import java.util.Locale

object DataUtils {
    /** ISO country code -> English country name. */
    private val countrys by lazy {
        Locale.getISOCountries().associateWith { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
    }

    fun fetchCountrys(): Map<String, String> = countrys
}
