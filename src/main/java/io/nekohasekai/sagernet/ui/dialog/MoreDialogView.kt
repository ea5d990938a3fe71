/*
 * Side drawer popup that shows the stored username, IP balance and app version, with actions for
 * logout, closing, feedback and recharge. The base popup calls onCreate after inflating the
 * layout. onCreate then binds the views, fills them from StorageMgr and attaches the click
 * handlers. The lateinit view fields are only safe to read after that point.
 */
package io.nekohasekai.sagernet.ui.dialog

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.DrawerPopupView

import io.nekohasekai.sagernet.BuildConfig
import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.ktx.logic.common.GoCode
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.activity.LoginActivity
import io.nekohasekai.sagernet.utils.UpLogUtils

class MoreDialogView(context: Context) : DrawerPopupView(context) {

    private lateinit var tvMoreIPs: TextView
    private lateinit var tvMoreHome: TextView
    private lateinit var tvMoreFeedback: TextView
    private lateinit var tvMoreLogout: TextView
    private lateinit var tvMoreUsername: TextView
    private lateinit var tvMoreRecharge: TextView
    private lateinit var tvAppVersion: TextView
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_more
    }

    override fun onCreate() {
        super.onCreate()
        tvMoreIPs = findViewById(R.id.tv_more_ips)
        tvMoreHome = findViewById(R.id.tv_more_home)
        tvMoreFeedback = findViewById(R.id.tv_more_feedback)
        tvMoreLogout = findViewById(R.id.tv_more_logout)
        tvMoreUsername = findViewById(R.id.tv_more_username)
        tvMoreRecharge = findViewById(R.id.stv_more_recharge)
        tvAppVersion = findViewById(R.id.tv_app_version)
        // The balance is joined to the suffix with no space, so a balance of 12 shows as "12IPS".
        tvMoreIPs.text = "${StorageMgr.fetchBalanceIps()}IPS"
        tvMoreUsername.text = StorageMgr.fetchUser().username

        // The logout event is logged before storage is cleared. Storage is cleared before the
        // login screen starts and all activities are finished.
        tvMoreLogout.setOnClickListener {
            UpLogUtils.buriedPointStatistics("logout")
            StorageMgr.removeStorage()
            LoginActivity.start(context)
            ActivityUtils.finishAllActivities()

        }

        tvAppVersion.text = "V ${BuildConfig.VERSION_NAME}"

        // Home only closes this drawer.
        tvMoreHome.setOnClickListener {
            dismiss()
        }

        // The cast requires the topmost activity to be a FragmentActivity.
        tvMoreFeedback.setOnClickListener {
            GoCode.showFeedbackDialog(ActivityUtils.getTopActivity() as FragmentActivity)
        }


        // The browser opens the pay desk URL read from the stored login data when the user taps.
        tvMoreRecharge.setOnClickListener {
            UpLogUtils.buriedPointStatistics("recharge")
            GoCode.goBrowser(ActivityUtils.getTopActivity(), StorageMgr.fetchLogin().pay_desk_url)
        }
    }
}
