/*
 * Shows ProxyLineBean items in item_proxy_line rows, with a country flag loaded from assets and
 * two text views marked selected.
 */
package io.nekohasekai.sagernet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.databinding.ItemProxyLineBinding
import io.nekohasekai.sagernet.logic.model.ProxyLineBean
import io.nekohasekai.sagernet.utils.AssetsUtils

class LineAdapter(data: MutableList<ProxyLineBean>) :
    BaseQuickAdapter<ProxyLineBean, BaseDataBindingHolder<ItemProxyLineBinding>>(
        R.layout.item_proxy_line,
        data
    ) {
    override fun convert(holder: BaseDataBindingHolder<ItemProxyLineBinding>, item: ProxyLineBean) {
        holder.dataBinding?.apply {
            line = item
            executePendingBindings()
            // The flag file is named after the line's country in lowercase, so a country of "JP"
            // reads country/jp.png.
            sivLineCountry.setImageBitmap(AssetsUtils.fetchBitmap(context,"country/${item.country.lowercase()}.png"))
            // Both text views are set selected on each bind, since marquee scrolling runs only on
            // selected views.
            tvProxyInfo.isSelected = true
            tvProxyIsp.isSelected = true
        }
    }
}
