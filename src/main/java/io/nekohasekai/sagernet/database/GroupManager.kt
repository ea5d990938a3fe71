/*
 * Holds one optional user-interface reference; passing null clears it.
 */
package io.nekohasekai.sagernet.database

object GroupManager {
    interface Interface

    private var userInterface: Interface? = null

    fun setUserInterface(ui: Interface?) {
        userInterface = ui
    }
}
