/*
 * Application class that sets up process-wide state on start and offers one-line helpers to start,
 * stop and reload the VPN service. onCreate fills the companion's lateinit fields first, then
 * initialises the utility library, MMKV, storage, the Room database and DataStore in that order.
 * Every helper and store reached through them fails if used before onCreate has run.
 */
package io.nekohasekai.sagernet

import android.app.Application
import android.content.Intent

import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

import io.nekohasekai.sagernet.base.EventViewModel
import io.nekohasekai.sagernet.bg.Action
import io.nekohasekai.sagernet.bg.VpnService
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.database.SagerDatabase
import io.nekohasekai.sagernet.mgr.StorageMgr

class SagerNet : Application() {
    override fun onCreate() {
        super.onCreate()
        application = this
        eventViewModel = EventViewModel()
        Utils.init(this)
        MMKV.initialize(this)
        StorageMgr.initMMKV()
        SagerDatabase.init(this)
        DataStore.init(this)
    }

    companion object {
        lateinit var application: SagerNet
        lateinit var eventViewModel: EventViewModel
            private set

        /**
         * A plain start command: VpnService's onStartCommand registers its receiver once and then
         * begins connecting to the selected proxy. VpnRequestActivity calls this only after VPN
         * consent is given.
         */
        fun startService() = application.startService(Intent(application, VpnService::class.java))

        /**
         * setPackage limits the broadcast to this app, so its not-exported receiver still gets it.
         * On CLOSE the service reports Stopping and Stopped, then shuts itself down.
         */
        fun stopService() = application.sendBroadcast(Intent(Action.CLOSE).setPackage(application.packageName))

        /**
         * On RELOAD the service stops, then starts again with whatever proxy is selected at that
         * moment.
         */
        fun reloadService() = application.sendBroadcast(Intent(Action.RELOAD).setPackage(application.packageName))
    }
}
