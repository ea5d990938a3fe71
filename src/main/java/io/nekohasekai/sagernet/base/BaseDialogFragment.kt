/*
 * Base class for dialog fragments that inflate a data-binding layout chosen by the subclass, with
 * the titleless BaseDialog style. onCreateView fills binding from getLayoutId, and onViewCreated
 * then calls initView. Subclasses may use binding in initView but not before onCreateView.
 */
package io.nekohasekai.sagernet.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

import io.nekohasekai.sagernet.R

abstract class BaseDialogFragment<DB : ViewDataBinding> : DialogFragment() {
    lateinit var binding: DB

    abstract fun getLayoutId(): Int
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned root to its container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
