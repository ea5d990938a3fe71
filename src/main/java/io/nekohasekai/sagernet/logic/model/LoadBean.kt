/*
 * Loading-dialog event: show with the message, or hide when isShow is false.
 */
package io.nekohasekai.sagernet.logic.model

data class LoadBean(val isShow: Boolean, val message: String)
