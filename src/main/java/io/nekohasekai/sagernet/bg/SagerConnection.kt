/*
 * Client side of the binding to VpnService. It binds with the SERVICE action, registers a remote
 * callback under a connection id, and relays every remote report to one Callback on the main
 * thread. connect sets connectionActive and the callback. onServiceConnected stores the binder and
 * service and registers the callback, and disconnect undoes all of this, so the same object can
 * connect again afterwards. The service process's death is watched only when listenForDeath is
 * set.
 */
package io.nekohasekai.sagernet.bg

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException

import io.nekohasekai.sagernet.aidl.ISagerNetService
import io.nekohasekai.sagernet.aidl.ISagerNetServiceCallback
import io.nekohasekai.sagernet.aidl.SpeedDisplayData
import io.nekohasekai.sagernet.aidl.TrafficData

class SagerConnection(private var connectionId: Int, private var listenForDeath: Boolean = false) :
    ServiceConnection, IBinder.DeathRecipient {

    companion object {
        fun serviceIntent(context: Context): Intent =
            Intent(context, VpnService::class.java).setAction(Action.SERVICE)
    }

    /**
     * Only stateChanged and onServiceConnected must be implemented. Every other report defaults to
     * doing nothing.
     */
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: ISagerNetService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
        fun cbTrafficUpdate(data: TrafficData) {}
        fun cbSpeedUpdate(stats: SpeedDisplayData) {}
        fun missingPlugin(profileName: String, pluginName: String) {}
        fun routeAlert(type: Int, routeName: String) {}
    }

    /**
     * Remote reports arrive on binder threads, so they are posted to the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var connectionActive = false
    private var callback: Callback? = null
    private var binder: IBinder? = null
    private var service: ISagerNetService? = null

    /**
     * callback is read when the posted block runs, not when it is posted. Reports still queued
     * when disconnect runs are therefore dropped once callback is null.
     */
    private fun relay(block: Callback.() -> Unit) {
        handler.post { callback?.block() }
    }

    private val serviceCallback = object : ISagerNetServiceCallback.Stub() {
        // The ordinal is converted inside the posted block on the main thread. For example, 2 maps
        // to Connected as long as both sides share State's order.
        override fun stateChanged(state: Int, profileName: String?, msg: String?) =
            relay { stateChanged(BaseService.State.values()[state], profileName, msg) }

        override fun cbTrafficUpdate(stats: TrafficData) = relay { cbTrafficUpdate(stats) }
        override fun cbSpeedUpdate(stats: SpeedDisplayData) = relay { cbSpeedUpdate(stats) }
        override fun missingPlugin(profileName: String, pluginName: String) =
            relay { missingPlugin(profileName, pluginName) }

        override fun routeAlert(type: Int, routeName: String) = relay { routeAlert(type, routeName) }
    }

    fun connect(context: Context, callback: Callback) {
        // A second connect while active is ignored and keeps the first callback.
        if (connectionActive) return
        connectionActive = true
        this.callback = callback
        context.bindService(serviceIntent(context), this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A null binder is ignored: nothing is stored and the callback hears nothing.
        binder ?: return
        this.binder = binder
        val service = ISagerNetService.Stub.asInterface(binder)
        this.service = service
        try {
            // The death link is set before registering, so a death during registration is still
            // seen.
            if (listenForDeath) binder.linkToDeath(this, 0)
            service.registerCallback(serviceCallback, connectionId)
        } catch (e: RemoteException) {
            // On a RemoteException the callback below is still told of the connection.
            e.printStackTrace()
        }
        // ServiceConnection calls arrive on the main thread, so this needs no relay.
        callback?.onServiceConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        if (service == null) return // not bound (any more): nothing to report
        service = null
        binder = null
        callback?.onServiceDisconnected()
    }

    /**
     * Called on a binder thread, hence the post. The binder field stays set, so disconnect still
     * tries to unlink it.
     */
    override fun binderDied() {
        service = null
        handler.post { callback?.onBinderDied() }
    }

    /**
     * Re-registers so the service's callback list holds the new id as its cookie. When nothing is
     * bound, only the stored id changes, and the next onServiceConnected registers with it.
     */
    fun updateConnectionId(id: Int) {
        connectionId = id
        try {
            service?.apply {
                unregisterCallback(serviceCallback)
                registerCallback(serviceCallback, id)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Works even after a failed or missing connection: every step is guarded by a null check, a
     * flag or a caught exception.
     */
    fun disconnect(context: Context) {
        try {
            service?.unregisterCallback(serviceCallback)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        // unlinkToDeath throws NoSuchElementException when the recipient is not linked, for
        // example after linking failed. That case is ignored.
        if (listenForDeath) try {
            binder?.unlinkToDeath(this, 0)
        } catch (e: NoSuchElementException) {
        }
        if (connectionActive) try {
            // unbindService throws IllegalArgumentException for a connection the system no longer
            // holds. That case is ignored.
            context.unbindService(this)
        } catch (e: IllegalArgumentException) {
        }
        connectionActive = false
        service = null
        binder = null
        // With callback null, any relay still queued becomes a no-op.
        callback = null
    }
}
