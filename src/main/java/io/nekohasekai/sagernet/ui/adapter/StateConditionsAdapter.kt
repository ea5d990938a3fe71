/*
 * Shows StateBean items in item_state_conditions rows, handing each item to the row's data binding
 * as its state variable.
 */
package io.nekohasekai.sagernet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.databinding.ItemStateConditionsBinding
import io.nekohasekai.sagernet.logic.model.StateBean

class StateConditionsAdapter(data: MutableList<StateBean>) :
    BaseQuickAdapter<StateBean, BaseDataBindingHolder<ItemStateConditionsBinding>>(
        R.layout.item_state_conditions,
        data
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemStateConditionsBinding>,
        item: StateBean
    ) {
        holder.dataBinding?.apply {
            state = item
            // Applies the new state at once, so a recycled row does not keep showing the previous
            // item until the next frame.
            executePendingBindings()
        }
    }
}
