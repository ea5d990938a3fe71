/*
 * Holds the configuration store over the private "configuration" SharedPreferences, the selected
 * proxy id and the last service state. init must run before selectedProxy is used, because the
 * store is lateinit.
 */
package io.nekohasekai.sagernet.database

import android.content.Context

import io.nekohasekai.sagernet.bg.BaseService
import io.nekohasekai.sagernet.database.preference.SharedPreferenceDataStore

object DataStore {
    lateinit var configurationStore: SharedPreferenceDataStore
        private set

    /** In memory only: the last state the main screen was told of. */
    var serviceState = BaseService.State.Idle

    /**
     * Returns 0 when nothing has been selected. Writes go through putLong, so the store's
     * listeners hear of each change.
     */
    var selectedProxy: Long
        get() = configurationStore.getLong("selectedProxy", 0L)
        set(value) = configurationStore.putLong("selectedProxy", value)

    fun init(context: Context) {
        configurationStore = SharedPreferenceDataStore(context.getSharedPreferences("configuration", Context.MODE_PRIVATE))
        serviceState = BaseService.State.Idle
    }
}
