/*
 * Adapts a title and two icon ints to the tab library's CustomTabEntity, returning one icon for
 * the selected state and the other otherwise.
 */
package io.nekohasekai.sagernet.logic.model

import com.flyco.tablayout.listener.CustomTabEntity

data class TabBean(
    var title: String,
    var selectedIcon: Int,
    var unselectedIcon: Int,
) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int {
        return  selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return  unselectedIcon
    }
}
