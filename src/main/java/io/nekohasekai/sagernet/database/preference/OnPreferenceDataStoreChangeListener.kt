/*
 * Callback for a changed key in a PreferenceDataStore, called after each put.
 */
package io.nekohasekai.sagernet.database.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
