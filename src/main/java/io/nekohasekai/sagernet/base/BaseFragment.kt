/*
 * Base for data-bound fragments: once the view exists, onViewCreated binds it as DB, starts
 * collecting toast messages from the shared event view model, then runs initView and initData.
 */
package io.nekohasekai.sagernet.base

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import io.nekohasekai.sagernet.SagerNet
import io.nekohasekai.sagernet.uitl.launchLifecycleScope

abstract class BaseFragment<DB : ViewDataBinding>(
    layoutId: Int = 0
) : Fragment(layoutId) {
    lateinit var binding: DB

    abstract fun initData()
    abstract fun initView()

    private fun initToastObserver() {
        launchLifecycleScope { SagerNet.eventViewModel.toastFlow.collect(ToastCollector) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind<DB>(view)!!
        initToastObserver()
        // Exceptions from setup are only printed, so the fragment keeps its view.
        try {
            initView()
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
