/*
 * Broadcasts loading state and toast messages as shared flows that the base activities and
 * fragments collect; each call emits from a coroutine started by launchFlow.
 */
package io.nekohasekai.sagernet.base

import androidx.lifecycle.ViewModel

import io.nekohasekai.sagernet.logic.model.LoadBean
import io.nekohasekai.sagernet.uitl.launchFlow

import kotlinx.coroutines.flow.MutableSharedFlow

class EventViewModel : ViewModel() {

    /**
     * No replay: events emitted while nothing collects are lost.
     */
    val loadingFlow = MutableSharedFlow<LoadBean>()

    fun dismissLoading(message: String) {
        launchFlow {
            loadingFlow.emit(LoadBean(false, message))
        }
    }

    fun showLoading(message: String) {
        launchFlow {
            loadingFlow.emit(LoadBean(true, message))
        }
    }

    val toastFlow = MutableSharedFlow<String>()

    fun showToast(msg: String) {
        launchFlow {
            toastFlow.emit(msg)
        }
    }
}
