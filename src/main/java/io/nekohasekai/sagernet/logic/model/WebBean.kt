/*
 * Mutable title-and-content pair that Java serialization can write and restore.
 */
package io.nekohasekai.sagernet.logic.model

import java.io.Serializable

data class WebBean(
    var title: String = "",
    var content: String = ""
): Serializable
