/*
 * Service states shared by VpnService and its clients, plus the intent actions that bind, close
 * and reload.
 */
package io.nekohasekai.sagernet.bg

object BaseService {
    /**
     * canStop is true only for Connecting and Connected. The binder sends ordinals, so both sides
     * depend on this constant order.
     */
    enum class State(val canStop: Boolean = false) {
        Idle, Connecting(true), Connected(true), Stopping, Stopped
    }
}

/** Intent actions of the VPN service: SERVICE binds, CLOSE and RELOAD are broadcasts to it. */
object Action {
    const val SERVICE = "io.nekohasekai.sagernet.SERVICE"
    const val CLOSE = "io.nekohasekai.sagernet.CLOSE"
    const val RELOAD = "io.nekohasekai.sagernet.RELOAD"
}
