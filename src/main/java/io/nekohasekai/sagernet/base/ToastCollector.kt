/*
 * Shows each non-empty message as a short toast; null and empty strings are skipped.
 */
package io.nekohasekai.sagernet.base

import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.flow.FlowCollector

internal object ToastCollector : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        value?.takeIf { it.isNotEmpty() }?.let {
            ToastUtils.showShort(it)
        }
    }

}
