/*
 * Holds shared keys for passing values between screens, plus helpers that open a URL in another
 * app and show the update and feedback dialogs. The two dialog helpers first look up a fragment by
 * tag, so calling them again while that dialog is still attached does not add a second copy.
 */
package io.nekohasekai.sagernet.ktx.logic.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.nekohasekai.sagernet.logic.model.CheckAppBean
import io.nekohasekai.sagernet.ui.dialog.AppUpdateDialogFragment
import io.nekohasekai.sagernet.ui.dialog.FeedbackDialogFragment

object GoCode {

    const val BEAN = "bean"

    const val TITLE = "title"

    val CONTENT = "conetnt"

    const val RESULT = "result"

    const val ID ="id"

    val TYPE ="type"

    const val CREATION_COMMIT="creation_commit"

    val STRING = "string"

    val BOOLEAN = "boolean"

    val INT = "int"


    /**
     * 浏览器跳转
     */
    fun goBrowser(activity: Activity, url:String){
        // This is an implicit VIEW intent, so the system picks the app that handles the URI's
        // scheme.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }


    /**
     * APP_UPDATE is also the fragment tag, so the lookup below and show() must use the same value.
     */
    const val APP_UPDATE = "app_update"
    fun showAppUpdateDialog(activity: FragmentActivity, app: CheckAppBean){
        val supportFragmentManager = activity.supportFragmentManager
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(APP_UPDATE)
        // For example, a second call while the update dialog is open finds the tagged fragment and
        // does nothing.
        if (findFragmentByTag == null){
            AppUpdateDialogFragment.newInstance(app).show(supportFragmentManager, APP_UPDATE)
        }
    }


    const val FEEDBACK = "feedback"
    fun showFeedbackDialog(activity: FragmentActivity){
        val supportFragmentManager = activity.supportFragmentManager
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(FEEDBACK)
        if (findFragmentByTag == null){
            // Both the lookup and show() use FEEDBACK as the tag, so at most one feedback dialog
            // is added through this helper.
            FeedbackDialogFragment.newInstance().show(supportFragmentManager, FEEDBACK)
        }
    }


}
