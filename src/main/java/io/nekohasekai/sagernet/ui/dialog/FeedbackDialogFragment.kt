/*
 * Collects a name, email and message and posts them as a form to the feedback endpoint, closing
 * the dialog when the server answers with code 0. initView prefills name and email from the stored
 * user and wires the send button, which disables itself until the request's callback re-enables
 * it. The request runs asynchronously on OkHttp, so every button update is moved back to the main
 * dispatcher.
 */
package io.nekohasekai.sagernet.ui.dialog

import android.os.Bundle
import android.text.Editable

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseDialogFragment
import io.nekohasekai.sagernet.databinding.DialogFeedbackBinding
import io.nekohasekai.sagernet.ktx.runOnMainDispatcher
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor
import io.nekohasekai.sagernet.mgr.StorageMgr

import java.io.IOException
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

class FeedbackDialogFragment : BaseDialogFragment<DialogFeedbackBinding>() {

    companion object {
        fun newInstance(): FeedbackDialogFragment {
            val fragment = FeedbackDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun sendFeedback(username: String, email: String, content: String) {

        // BODY level logs full request and response content, including the submitted name, email
        // and message.
        val logging = HttpLoggingInterceptor()
        // 请求和响应内容，包括请求和响应的头和数据
        logging.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient().newBuilder()
        //设置超时
        builder.callTimeout(60, TimeUnit.SECONDS)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.interceptors().add(MyRequestInterceptor())
        builder.interceptors().add(logging)

        val okHttpClient = builder.build()
        val formBody = FormBody.Builder()
            .add("name", username)
            .add("email", email)
            .add("content", content)
            .build()
        // The path is appended straight to AppConfig.CLIENT_URL with no separator added.
        val request = Request.Builder()
            .url(AppConfig.CLIENT_URL+"api/feedback")
            .method("POST", formBody)
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("报错" + e.message)
                ToastUtils.showShort("Feedback failure")
                runOnMainDispatcher {
                    binding.stvDialogSend.isEnabled = true
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // A body that is not valid JSON is sent through onFailure, which re-enables the
                // button and shows the failure toast.
                val body = response.body!!.string()
                val json = try { JSONObject(body) } catch (e: JSONException) {
                    return onFailure(call, IOException(e))
                }
                val code = json.optInt("code")
                val msg = json.optString("msg")
                runOnMainDispatcher {
                    binding.stvDialogSend.isEnabled = true
                }
                // code 0 means success and closes the dialog; any other code shows the server's
                // msg and leaves the dialog open for another try.
                if (code == 0) {
                    dismissAllowingStateLoss()
                } else {
                    LogUtils.e("错误提示" + msg)
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * Wraps a string as an Editable so it can be assigned to the input fields' text property.
     */
    private fun setEtContent(content: String):Editable {
        return Editable.Factory.getInstance().newEditable(content)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_feedback
    }

    override fun initView() {
        // A missing username or email is shown as an empty field.
        binding.setDialogName.text = setEtContent(StorageMgr.fetchUser().username?:"")
        binding.setDialogEmail.text = setEtContent(StorageMgr.fetchUser().email?:"")
        binding.ivDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.stvDialogSend.setOnClickListener {
            // Taps within 1000 ms of an accepted tap under the key send are ignored, and the
            // button stays disabled until a callback re-enables it.
            if (DebouncingUtils.isValid("send", 1000)) {
                val username = binding.setDialogName.text.toString()
                val email = binding.setDialogEmail.text.toString()
                val des = binding.setDialogDes.text.toString()
                binding.stvDialogSend.isEnabled = false

                sendFeedback(username, email, des)
            }
        }
    }
}
