/*
 * Flow collector that shows the activity's dialog with the message while isShow is set, and hides
 * the dialog otherwise.
 */
package io.nekohasekai.sagernet.base

import io.nekohasekai.sagernet.logic.model.LoadBean

import kotlinx.coroutines.flow.FlowCollector

class LoadingCollector(private val activity: BaseActivity<*>) : FlowCollector<LoadBean> {
    override suspend fun emit(value: LoadBean) {
        if (value.isShow) activity.showDialog(value.message, true) else activity.hideDialog()
    }
}
