/*
 * Three extension functions each launch the given block on the receiver's lifecycle-bound scope
 * and return at once, without handing back the launched job.
 */
package io.nekohasekai.sagernet.uitl

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * viewModelScope 自动管理协程的生命周期 当viewModelStore clear的时候 自动取消作用域中所有的协程
 */
fun ViewModel.launchFlow(block: suspend CoroutineScope.() -> Unit) {
    // The block's receiver is the launched coroutine, so any coroutines it starts are cancelled
    // along with it.
    viewModelScope.launch {
        block()
    }
}

/**
 * lifecycleScope 自动管理协程的生命周期 onCreate 中创建 onDestory中自动取消
 */
fun AppCompatActivity.launchLifecycleScope(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        block()
    }
}

/**
 * lifecycleScope 自动管理协程的生命周期 onCreate 中创建 onDestory中自动取消
 */
fun Fragment.launchLifecycleScope(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        block()
    }
}
