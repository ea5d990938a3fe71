/*
 * Holds a login result: session ID, payment URL and IP, plus a nested UserBean.
 */
package io.nekohasekai.sagernet.logic.model

data class LoginBean(val session_id:String, val pay_desk_url:String, val ip:String, val info:UserBean)
