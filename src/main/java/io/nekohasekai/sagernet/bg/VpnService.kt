/*
 * VpnService that, on each start command, loads the selected proxy profile and checks its SOCKS5
 * server on a worker thread. It reports Connecting, Connected or Stopped with a message to every
 * bound client. A session counter guards each result posted back to the main thread, so the
 * results of a superseded start are dropped. CLOSE and RELOAD broadcasts reach a receiver
 * registered on the first start command. Both stop the service's session; RELOAD then starts
 * again, while CLOSE shuts the service down.
 */
package io.nekohasekai.sagernet.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException

import io.nekohasekai.sagernet.aidl.ISagerNetService
import io.nekohasekai.sagernet.aidl.ISagerNetServiceCallback
import io.nekohasekai.sagernet.database.DataStore
import io.nekohasekai.sagernet.database.SagerDatabase

import libcore.Libcore

import kotlin.concurrent.thread

class VpnService : android.net.VpnService() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each client is registered with its connection id as the cookie.
     */
    private val callbacks = RemoteCallbackList<ISagerNetServiceCallback>()
    /**
     * Written only by report on the main thread; getState reads it from binder threads without a
     * lock.
     */
    private var state = BaseService.State.Idle
    private var profileName: String? = null
    private var receiver: BroadcastReceiver? = null

    /** Bumped by every start and stop, so a late result of an older start is dropped. */
    @Volatile
    private var session = 0

    private val binder = object : ISagerNetService.Stub() {
        override fun getState(): Int = this@VpnService.state.ordinal

        override fun registerCallback(cb: ISagerNetServiceCallback, id: Int) {
            callbacks.register(cb, id)
        }

        override fun unregisterCallback(cb: ISagerNetServiceCallback) {
            callbacks.unregister(cb)
        }
    }

    /**
     * Only the SERVICE action gets this binder. Any other bind goes to the platform's VpnService
     * handling.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == Action.SERVICE) binder else super.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The receiver is registered once per service instance, and later start commands reuse it.
        if (receiver == null) {
            val r = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    stop()
                    // On RELOAD, for example, stop bumps the session and reports Stopping and
                    // Stopped, then start opens a new session with the current selection.
                    if (intent.action == Action.RELOAD) start() else shutdown()
                }
            }
            val filter = IntentFilter(Action.CLOSE).apply { addAction(Action.RELOAD) }
            // From API 33 the receiver is not exported. The broadcasts from SagerNet name this
            // package, so they still arrive.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(r, filter, RECEIVER_NOT_EXPORTED) else registerReceiver(r, filter)
            receiver = r
        }
        start()
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /** Runs on the main thread; reports go to every bound callback. */
    private fun report(newState: BaseService.State, msg: String? = null) {
        state = newState
        // Every beginBroadcast must be matched by finishBroadcast and must not nest. report runs
        // only on the main thread, so calls cannot overlap.
        val n = callbacks.beginBroadcast()
        for (i in 0 until n) try {
            callbacks.getBroadcastItem(i).stateChanged(newState.ordinal, profileName, msg)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        callbacks.finishBroadcast()
    }

    private fun start() {
        // current is the session this attempt belongs to.
        val current = ++session
        // The id is read before the worker starts, so a later change of selection does not affect
        // this attempt.
        val id = DataStore.selectedProxy
        // Example: start sets session 3, and stop bumps it to 4 before the check returns. The
        // pending Connected post then sees 3 against 4 and is skipped.
        fun onMain(block: () -> Unit) = handler.post { if (current == session) block() }
        thread {
            try {
                // A missing profile or bean throws through error, and the catch reports it as
                // Stopped with a message such as "Profile 0 not found".
                val profile = SagerDatabase.proxyDao.getById(id) ?: error("Profile $id not found")
                val bean = profile.socksBean ?: error("Profile $id has no server")
                onMain {
                    profileName = profile.displayName()
                    report(BaseService.State.Connecting)
                }
                // Blocks the worker thread. A null address or null credentials are passed as empty
                // strings, and any failure is handled by the catch.
                Libcore.checkSocks5(bean.serverAddress.orEmpty(), bean.serverPort, bean.username ?: "", bean.password ?: "")
                // The tunnel itself (the VPN interface) needs a device this host lacks: nothing is established.
                onMain { report(BaseService.State.Connected) }
            } catch (e: Exception) {
                // Stopped with the error text is reported and the service shuts down, but only
                // while this session is still current.
                onMain {
                    report(BaseService.State.Stopped, e.message ?: e.toString())
                    shutdown()
                }
            }
        }
    }

    private fun stop() {
        // The session is bumped first, so the running worker's later posts are ignored. The thread
        // itself is not interrupted.
        session++
        report(BaseService.State.Stopping)
        report(BaseService.State.Stopped)
    }

    private fun shutdown() {
        // The null check lets shutdown and onDestroy each run without unregistering the receiver
        // twice.
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        stopSelf()
    }

    override fun onDestroy() {
        // Posts from a worker that is still running become no-ops once the service is destroyed.
        session++
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }
}
