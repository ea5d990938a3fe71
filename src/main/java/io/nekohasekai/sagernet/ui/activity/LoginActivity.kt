/*
 * Shows the login screen: it prefills name and password from stored user data, turns the "Privacy
 * Policy" phrase in the agreement text into a clickable link, and posts the typed credentials as a
 * form to the login endpoint. The submit click shows a progress dialog, records a statistics
 * event, then calls doLogin, which sends the request asynchronously and handles the reply on an
 * OkHttp callback thread. Each parsed or failed reply hides the dialog. On a zero result code the
 * returned login record and its user info are stored before the main screen opens; otherwise the
 * server message is shown as a toast.
 */
package io.nekohasekai.sagernet.ui.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseActivity
import io.nekohasekai.sagernet.databinding.ActivityLoginBinding
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.ktx.logic.common.GoCode
import io.nekohasekai.sagernet.logic.model.LoginBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.utils.UpLogUtils
import io.nekohasekai.sagernet.utils.ZMCommUtil

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity<ActivityLoginBinding>(R.layout.activity_login) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Only the submit button is wired to this listener, in initView; both fields are read at click
     * time, so the values sent are whatever is typed when the button is pressed.
     */
    private val listener = View.OnClickListener {

        when (it.id) {
            R.id.stv_login_submit -> {
                val username: String = binding.setLoginName.text.toString()
                val password: String = binding.setLoginPassword.text.toString()
                showDialog("Log in...", true)
                UpLogUtils.buriedPointStatistics("login")
                doLogin(username, password)
            }
        }
    }

    /**
     * 条款文字颜色设置
     * content 整体文本
     * tag 要变色的文本
     */
    private fun changeText(content: String, tag: ArrayList<String>): CharSequence? {
        // Every start index of content is tried for each tag, so a tag that occurs twice gets two
        // spans; "Privacy Policy" starting at index 20 is spanned over 20 to 34. Matching is
        // case-sensitive because ignoreCase is false, and regionMatches returns false near the end
        // where too few characters remain.
        val spannedString = SpannableStringBuilder(content)
        for (s in tag) {
            for (i in 0 until content.length) {
                if (content.regionMatches(i, s, 0, s.length, false)) {
                    // A tag containing "Terms of Service" only logs the click; any other tag opens
                    // the privacy policy address in a browser. The paint override draws the link
                    // in the fixed dark color with no underline instead of the default link style.
                    spannedString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (s.contains("Terms of Service")) {
                                LogUtils.e("点击")
                            } else {
                                //打开政策
                                GoCode.goBrowser(this@LoginActivity, AppConfig.APP_PRIVACY_POLICY)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_333333)
                            ds.isUnderlineText = false
                        }
                    }, i, s.length + i, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        return spannedString
    }

    /**
     * Filled by etLoginAgreementUI, which appends on every call; an entry that appears twice gets
     * its spans applied twice.
     */
    private val keys = arrayListOf<String>()

    /**
     * A new client is built for each attempt, with 10-second limits on the whole call and on
     * connect, read and write, the project's request interceptor, then BASIC logging of request
     * and response lines.
     */
    private fun doLogin(username: String, password: String) {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient().newBuilder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(MyRequestInterceptor())
            .addInterceptor(logging)
            .build()

        val formBody: FormBody = FormBody.Builder()
            .add("username", username)
            .add("password", password)
            .build()
        val request = Request.Builder()
            .url(AppConfig.CLIENT_URL + "api/login")
            .method("POST", formBody)
            .build()
        val call: Call = okHttpClient.newCall(request)
        // enqueue returns at once; onFailure and onResponse run later on an OkHttp background
        // thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ToastUtils.showShort("Login Failure")
                hideDialog()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                when (response.code) {
                    200 -> {
                        // 获取返回到json字符串
                        val res = response.body!!.string()
                        // A body that is not JSON is sent to onFailure, so the user sees the same
                        // failure toast and the dialog is dismissed.
                        val resJson = try { JSONObject(res) } catch (e: JSONException) {
                            return onFailure(call, IOException(e))
                        }
                        // optInt yields 0 when "code" is missing or not a number, which takes the
                        // success branch below.
                        val code = resJson.optInt("code")
                        val msg = resJson.optString("msg")
                        val retData = resJson.optString("ret_data")
                        hideDialog()
                        if (code == 0) {
                            val login = GsonUtils.fromJson(retData, LoginBean::class.java)
                            StorageMgr.saveLogin(login)
                            StorageMgr.saveUser(login.info)
                            MainV2Activity.start(this@LoginActivity)
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    }
                    else -> {
                        // Any status other than 200 closes the body and reuses onFailure, giving
                        // the same toast-and-hide path as a network error.
                        response.close()
                        onFailure(call, IOException("HTTP " + response.code))
                    }
                }
            }
        })
    }

    private fun etLoginAgreementUI() {
        val content = binding.tvLoginAgreement.text.toString()
        keys.add("Privacy Policy")
        binding.tvLoginAgreement.text = changeText(content, keys)
        binding.tvLoginAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The agreement link is built first; when a user is stored both fields are filled, with the
     * stored password passed through ZMCommUtil.mdDecrypt before display.
     */
    override fun initData() {
        //条款文字
        etLoginAgreementUI()

        if (StorageMgr.isUser()) {
            val user = StorageMgr.fetchUser()
            binding.setLoginName.setText(setEtContent(user.username))
            binding.setLoginPassword.setText(setEtContent(ZMCommUtil.mdDecrypt(user.pwd)))
        }
    }

    override fun initView() {
        binding.stvLoginSubmit.setOnClickListener(listener)
    }
}
