/*
 * Holds a single ISP name string that cannot be changed once set.
 */
package io.nekohasekai.sagernet.logic.model

data class IspBean(val name:String)
