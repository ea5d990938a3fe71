/*
 * Holds fixed startup settings: feature flags, service URLs, refresh counters and time values.
 */
package io.nekohasekai.sagernet.logic.model

/**
 * When the constructor is called without effective_time, it is set to the string "50400". Every
 * other field must be passed in.
 */
data class InitBean(val api_check_type:Boolean,val api_show:Boolean,val country_url:String,val effective_time:String="50400",
val flush_country:Int,val flush_today:Int,val guide_url:String,val return_ip_time:String,val s5_app_url:String,val s5_help_url:String,
val time:Int,val today_list:Boolean,val ucenter_url:String,val verify_domian:String)
