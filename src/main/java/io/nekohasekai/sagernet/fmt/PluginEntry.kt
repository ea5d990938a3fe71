/*
 * Enum with no constants, so values() is empty and find returns null for every name.
 */
package io.nekohasekai.sagernet.fmt

/** Plugins a profile may require; SOCKS profiles need none, so no entry is known. */
enum class PluginEntry(
    val pluginId: String,
    val displayName: String,
    val packageName: String,
    val downloadSource: DownloadSource = DownloadSource(),
) {
    /**
     * This lone semicolon ends the empty constant list, which lets the nested class and companion
     * follow.
     */
    ;

    data class DownloadSource(
        val playStore: Boolean = true,
        val fdroid: Boolean = true,
        val downloadLink: String = "",
    )

    companion object {
        fun find(name: String): PluginEntry? = values().firstOrNull { it.pluginId == name }
    }
}
