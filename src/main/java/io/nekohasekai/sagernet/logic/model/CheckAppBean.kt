/*
 * Describes an app version offered by an update check. It is Serializable so it can be put into a
 * Bundle.
 */
package io.nekohasekai.sagernet.logic.model

import java.io.Serializable

data class CheckAppBean(
    var desc: String = "",
    var show_version: String = "",
    var down_url: String = "",
    var force_official_flag: Boolean,
    var size: String = "",
    var version_no: Int = 0,
) : Serializable
