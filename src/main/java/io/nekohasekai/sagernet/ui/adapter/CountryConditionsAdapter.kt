/*
 * Shows CountryBean items in item_country_conditions rows. Each row gets its data-bound fields and
 * a flag image that is loaded from the app assets.
 */
package io.nekohasekai.sagernet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.databinding.ItemCountryConditionsBinding
import io.nekohasekai.sagernet.logic.model.CountryBean
import io.nekohasekai.sagernet.utils.AssetsUtils

class CountryConditionsAdapter(data: MutableList<CountryBean>) :
    BaseQuickAdapter<CountryBean, BaseDataBindingHolder<ItemCountryConditionsBinding>>(
        R.layout.item_country_conditions,
        data
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemCountryConditionsBinding>,
        item: CountryBean
    ) {
        holder.dataBinding?.apply {
            country = item
            executePendingBindings()
            // The flag path comes from the country code, so "US" loads country/us.png; Kotlin
            // lowercase() ignores the device locale.
            ivCountryImg.setImageBitmap(AssetsUtils.fetchBitmap(context,"country/${item.code.lowercase()}.png"))
        }
    }
}
