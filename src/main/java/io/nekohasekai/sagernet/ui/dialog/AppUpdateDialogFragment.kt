/*
 * Shows an app update prompt built from a CheckAppBean and, when the user confirms, downloads the
 * APK and hands it to the system package installer. Tapping the commit button requests storage
 * permissions, then downApk streams the file on an OkHttp background thread while posting progress
 * to the main thread through mMainHandler. A finished download calls install, which shares the
 * file through a FileProvider content URI; any failure restores the commit button so the download
 * can be retried. initView must run before the button is tapped, since it loads checkApp from the
 * fragment arguments.
 */
package io.nekohasekai.sagernet.ui.dialog

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ViewUtils

import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.SagerNet
import io.nekohasekai.sagernet.base.BaseDialogFragment
import io.nekohasekai.sagernet.databinding.DialogAppUpdateBinding
import io.nekohasekai.sagernet.logic.model.CheckAppBean
import io.nekohasekai.sagernet.logic.network.MyRequestInterceptor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AppUpdateDialogFragment : BaseDialogFragment<DialogAppUpdateBinding>() {

    companion object {
        /**
         * The bean travels in the arguments bundle so the framework can restore it when the
         * fragment is recreated; initView reads it back under the same key.
         */
        fun newInstance(checkApp: CheckAppBean): AppUpdateDialogFragment {
            val fragment = AppUpdateDialogFragment()
            val args = Bundle()
            args.putSerializable("app_update", checkApp)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in initView; later code dereferences it with !!, so it is non-null only once initView
     * has run.
     */
    private var checkApp: CheckAppBean? = null

    // 存储权限
    private val mPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * OkHttp callbacks run off the main thread, so all view updates from downApk are posted
     * through this handler.
     */
    internal val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * path is the download URL, apkPath the target directory and name the file name; the same
     * directory and name are later passed to install.
     */
    private fun downApk(path: String, apkPath: String, name: String) {
        // Last percentage shown; the bar is only updated when the whole-number percent changes, so
        // at most about 101 posts reach the main thread.
        var preProgress = 0

        val builder = OkHttpClient().newBuilder()
        //设置超时
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
        builder.readTimeout(30000, TimeUnit.MILLISECONDS)
        builder.interceptors().add(MyRequestInterceptor())

        val okHttpClient = builder.build()
        val request = Request.Builder()
            .url(path)
            .addHeader("Connection", "close") //关闭 TCP 连接
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                LogUtils.i("download failed")
                // Offers the update button again so the download can be retried
                mMainHandler.post {
                    if (isAdded) {
                        binding.tvAppCommit.visibility = View.VISIBLE
                        binding.gAppProgress.visibility = View.GONE
                    }
                }
                ToastUtils.showShort("Download failed")
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-200 responses are closed and routed into onFailure so the UI resets the same
                // way as after a network error.
                if (response.code != 200) {
                    ToastUtils.showShort("Json parsing failed")
                    response.close()
                    onFailure(call, IOException("HTTP " + response.code))
                } else {
                    val buf = ByteArray(2048)
                    var len = 0
                    var fos: FileOutputStream? = null
                    // The directory must exist before FileOutputStream opens the file inside it.
                    FileUtils.createOrExistsDir(apkPath)
                    val apkFile = File(apkPath, name)
                    val `is`: InputStream? = response.body?.byteStream()
                    val total = response.body?.contentLength()
                    try {
                        var sum = 0
                        fos = FileOutputStream(apkFile)
                        while (true) {
                            val read = `is`?.read(buf)
                            if (read != null) {
                                len = read
                            }
                            // read returns -1 at end of stream, which ends the loop.
                            if (read == -1) {
                                break
                            }
                            fos.write(buf, 0, len)
                            sum += len
                            // Integer percent of bytes so far: 1024 of 4096 bytes gives 25; an
                            // unknown length of -1 keeps it at 0.
                            val progress = if (total!! > 0) (sum * 1.0f / total * 100).toInt() else 0
                            //下载中更新进度条
                            if (progress != preProgress) {
                                mMainHandler.post {
                                    // The dialog may have been closed while the download goes on
                                    if (isAdded) {
                                        binding.tvAppProgress.text =
                                            getString(R.string.tv_app_download_progress, "$progress%")
                                        binding.pbAppProgress.progress = progress
                                    }
                                }
                                preProgress = progress
                            }
                        }
                        fos.flush()
                        // Install runs on the UI thread with the application context, so it does
                        // not depend on the fragment still being attached.
                        ViewUtils.runOnUiThread { install(SagerNet.application, apkPath, name) }
                        LogUtils.e("download success")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e("download failed : " + e.message)
                        // The partial file is removed so a truncated APK is not left behind.
                        apkFile.delete()
                        onFailure(call, IOException(e))
                    } finally {
                        try {
                            `is`?.close()
                        } catch (ignored: IOException) {
                        }
                        try {
                            fos?.close()
                        } catch (ignored: IOException) {
                        }
                    }
                }
            }
        })
    }

    internal fun install(context: Context, apkPath: String, apkName: String) {
        val file = File(apkPath, apkName)
        val intent = Intent(Intent.ACTION_VIEW)
        // Starting an activity from a non-activity context such as the application requires a new
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //版本在7.0以上是不能直接通过uri访问的
        val uriForFile = FileProvider.getUriForFile(
            context,
            "com.blue.abcproxy.fileprovider",
            file
        )
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    private fun setPermission() {
        val permission = PermissionUtils.permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        permission
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    // Swaps the commit button for the progress group; onFailure swaps them back.
                    binding.tvAppCommit.visibility = View.GONE
                    binding.gAppProgress.visibility = View.VISIBLE
                    // Saves into the app-specific external files directory under Pictures, in a
                    // Download subfolder, named after the app.
                    downApk(
                        checkApp!!.down_url,
                        Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            .toString() + "/Download/", getString(R.string.app_name) + ".apk"
                    )
                }

                override fun onDenied(
                    deniedForever: MutableList<String>,
                    denied: MutableList<String>
                ) {
                    binding.tvAppCommit.visibility = View.GONE
                    binding.gAppProgress.visibility = View.VISIBLE
                    downApk(
                        checkApp!!.down_url,
                        Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            .toString() + "/Download/", getString(R.string.app_name) + ".apk"
                    )
                }
            }).request()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_update
    }

    override fun initView() {
        checkApp = arguments?.getSerializable("app_update") as CheckAppBean?
        binding.app = this.checkApp
        // When force_official_flag is set the close icon is hidden, so it cannot be used to
        // dismiss the update.
        binding.ivDialogClose.visibility =
            if (checkApp!!.force_official_flag) View.GONE else View.VISIBLE
        binding.tvAppContent.text = Html.fromHtml(checkApp!!.desc)
        binding.tvAppCommit.setOnClickListener {
            // An empty download URL stops here with a toast, before any permission request or
            // download.
            if (ObjectUtils.isEmpty(checkApp!!.down_url)) {
                ToastUtils.showLong(this@AppUpdateDialogFragment.activity?.getString(R.string.tv_update_app_download_url_empty))
                return@setOnClickListener
            }
            setPermission()
        }
        binding.ivDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
