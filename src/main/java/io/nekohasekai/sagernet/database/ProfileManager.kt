/*
 * Copies traffic totals from a TrafficData onto the stored profile with the same id.
 */
package io.nekohasekai.sagernet.database

import io.nekohasekai.sagernet.aidl.TrafficData

object ProfileManager {
    /** Stores the traffic totals on the profile they belong to. */
    fun postUpdate(data: TrafficData) {
        // An unknown id is ignored. tx and rx replace the stored totals rather than being added to
        // them.
        val profile = SagerDatabase.proxyDao.getById(data.id) ?: return
        profile.tx = data.tx
        profile.rx = data.rx
        SagerDatabase.proxyDao.updateProxy(profile)
    }
}
