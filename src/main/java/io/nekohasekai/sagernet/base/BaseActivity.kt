/*
 * Base for data-bound activities: setContentView inflates the layout, binds it as DB, sets a dark
 * status bar font and then calls init, which runs initView before initData. onCreate starts
 * collecting loading and toast events from the shared event view model. attachBaseContext swaps in
 * a context with the font scale fixed at 1.0.
 */
package io.nekohasekai.sagernet.base

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.SagerNet
import io.nekohasekai.sagernet.ui.base.dialog.LoadDialog
import io.nekohasekai.sagernet.uitl.launchLifecycleScope

import java.io.IOException

abstract class BaseActivity<DB : ViewDataBinding>(contentLayoutId: Int = 0) :
    AppCompatActivity(contentLayoutId) {

    /**
     * Created on the first showDialog call and reused after that; until then hideDialog does
     * nothing.
     */
    private var loadDialog: LoadDialog? = null
    lateinit var rootView: View
    lateinit var binding: DB

    private fun initLoadingObserver() {
        launchLifecycleScope {
            SagerNet.eventViewModel.loadingFlow.collect(LoadingCollector(this@BaseActivity))
        }
    }

    private fun initToastObserver() {
        launchLifecycleScope {
            SagerNet.eventViewModel.toastFlow.collect(ToastCollector)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getConfigurationContext(newBase))
    }

    /**
     *设置输入框是否显示明文或密文
     */
    fun etShowOrHide(et: EditText, iv: ImageView) {
        // The icon's selected state is the toggle: selected means plain text, so each call flips
        // between visible and masked input.
        iv.isSelected = !iv.isSelected
        if (iv.isSelected) { //显示密码
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {//隐藏密码
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Moves the cursor to the end of the text after the transformation changes.
        et.setSelection(et.text.toString().length);
    }

    fun finishTransition() {
        finishAfterTransition()
    }

    open fun getConfigurationContext(context: Context): Context {
        val configuration = context.resources.configuration
        // Pinning fontScale to 1.0 keeps text at layout sizes whatever the system font size
        // setting is.
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    fun hideDialog() {
        loadDialog?.cancel()
    }

    open fun init() {
        // Exceptions from initView or initData, including the IOException initData declares, are
        // logged and swallowed, so the activity stays open with whatever setup finished.
        try {
            initView()
            initData()
        } catch (e: Exception) {
            LogUtils.e("Initializing failure")
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLoadingObserver()
        initToastObserver()
    }

    override fun setContentView(layoutResID: Int) {
        rootView = layoutInflater.inflate(layoutResID, null)
        super.setContentView(rootView)
        // Binding is assigned before init so initView and initData can use it; the non-null
        // assertion throws if the layout is not a data binding layout.
        binding = DataBindingUtil.bind<DB>(rootView)!!
        val barConfig = ImmersionBar.with(this)
            .statusBarDarkFont(true)
        barConfig.init()
        init()
    }

    /**
     *设置EditText内容
     */
    fun setEtContent(content: String): Editable {
        return Editable.Factory.getInstance().newEditable(content)
    }

    open fun setWebBack(web: WebView?) {
        // A null WebView, or one with no history, finishes the activity.
        if (web?.canGoBack() == true) {
            web.goBack()
        } else {
            this.finish()
        }
    }

    fun showDialog() {
        showDialog("Loading...", true)
    }

    /**
     * Throws NotImplementedError here, so both snackbar overloads work only in subclasses that
     * override this.
     */
    internal open fun snackbarInternal(text: CharSequence): Snackbar {
        throw NotImplementedError()
    }

    fun snackbar(@StringRes text: Int) = snackbar("").setText(text)

    @Throws(IOException::class)
    abstract fun initData()
    abstract fun initView()
    fun showDialog(content: String, isCancel: Boolean) {
        // Only the first call's content and cancel flag take effect; later calls show the same
        // dialog again with its original settings.
        if (loadDialog == null) {
            loadDialog = LoadDialog(this).setContent(content).setCancel(isCancel)
        }
        loadDialog?.show()
    }

    fun snackbar(text: CharSequence): Snackbar {
        val snackbar = snackbarInternal(text)
        // Raises the line limit to 10 so long messages are not cut short.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 10
        return snackbar
    }
}
