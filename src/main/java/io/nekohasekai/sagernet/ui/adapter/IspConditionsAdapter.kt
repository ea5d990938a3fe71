/*
 * Shows IspBean items in item_isp_conditions rows, binding each item and marking its name text
 * view as selected.
 */
package io.nekohasekai.sagernet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.databinding.ItemIspConditionsBinding
import io.nekohasekai.sagernet.logic.model.IspBean

class IspConditionsAdapter(data: MutableList<IspBean>) :
    BaseQuickAdapter<IspBean, BaseDataBindingHolder<ItemIspConditionsBinding>>(
        R.layout.item_isp_conditions,
        data
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemIspConditionsBinding>,
        item: IspBean
    ) {
        holder.dataBinding?.apply {
            isp = item
            executePendingBindings()
            // A TextView's marquee scrolling runs only while the view is selected, so the name is
            // set selected on every bind.
            tvIspName.isSelected = true
        }
    }
}
