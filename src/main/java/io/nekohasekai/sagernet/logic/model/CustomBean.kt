/*
 * Holds a username, password, IP and port as editable strings, with the port also kept as text.
 */
package io.nekohasekai.sagernet.logic.model

data class CustomBean(var username:String, var password: String ,var ip:String,var port:String)
