/*
 * Each put writes through an asynchronous apply and then notifies listeners synchronously on the
 * caller's thread. Reads go straight to the SharedPreferences, which already return the new value.
 * Only the string and long accessors are overridden here.
 */
package io.nekohasekai.sagernet.database.preference

import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore

/** A PreferenceDataStore over SharedPreferences that tells its listeners of every put. */
class SharedPreferenceDataStore(private val prefs: SharedPreferences) : PreferenceDataStore() {
    /**
     * Keeps registration order, and registering the same listener twice has no effect.
     */
    private val listeners = LinkedHashSet<OnPreferenceDataStoreChangeListener>()

    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners.add(listener)
    }

    fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Iterates over a copy, so a listener may unregister itself during the callback without
     * breaking the loop.
     */
    private fun changed(key: String) = listeners.toList().forEach { it.onPreferenceDataStoreChanged(this, key) }

    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    override fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
        changed(key)
    }

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
        changed(key)
    }
}
