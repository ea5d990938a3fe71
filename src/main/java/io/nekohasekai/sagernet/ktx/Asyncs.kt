/*
 * Coroutine launch helpers on GlobalScope, plus opening a link in a Custom Tab.
 */
package io.nekohasekai.sagernet.ktx

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Main.immediate runs the block at once when already on the main thread instead of posting it.
 * Jobs are tied to no lifecycle and run on unless cancelled through the returned Job.
 */
@OptIn(DelicateCoroutinesApi::class)
fun runOnMainDispatcher(block: suspend CoroutineScope.() -> Unit) =
    GlobalScope.launch(Dispatchers.Main.immediate, block = block)

@OptIn(DelicateCoroutinesApi::class)
fun runOnDefaultDispatcher(block: suspend CoroutineScope.() -> Unit) =
    GlobalScope.launch(Dispatchers.Default, block = block)

/**
 * Builds a default Custom Tabs intent on each call. Uri.parse accepts any string without checking
 * it.
 */
fun Context.launchCustomTab(link: String) =
    CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(link))
