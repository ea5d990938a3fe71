/*
 * Stores one IP lookup result as fixed values: location fields, organization, postal code,
 * timezone and a bogon flag.
 */
package io.nekohasekai.sagernet.logic.model

data class IPBean (val city:String,val country:String,val ip:String,val loc:String,val org:String,val postal:String,val readme:String,
val region:String,val timezone:String,val bogon:Boolean)
