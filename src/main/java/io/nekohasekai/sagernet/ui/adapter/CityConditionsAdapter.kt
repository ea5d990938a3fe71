/*
 * Shows a list of CityBean items, binding each one to an item_city_conditions row through data
 * binding when the adapter base calls convert.
 */
package io.nekohasekai.sagernet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.databinding.ItemCityConditionsBinding
import io.nekohasekai.sagernet.logic.model.CityBean

class CityConditionsAdapter(data: MutableList<CityBean>) :
    BaseQuickAdapter<CityBean, BaseDataBindingHolder<ItemCityConditionsBinding>>(
        R.layout.item_city_conditions,
        data
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemCityConditionsBinding>,
        item: CityBean
    ) {
        // If the holder has no binding, the row is skipped; executePendingBindings applies the new
        // city at once instead of on the next frame.
        holder.dataBinding?.apply {
            city = item
            executePendingBindings()
        }
    }
}
