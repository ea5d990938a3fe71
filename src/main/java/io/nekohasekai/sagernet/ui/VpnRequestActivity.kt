/*
 * Screen with no layout that gets the user's VPN consent and starts VpnService. When
 * VpnService.prepare returns null, consent already exists and the service starts at once.
 * Otherwise the system consent screen opens through request, and its result decides what happens.
 * StartService is the contract callers use; it skips this screen entirely when consent exists.
 */
package io.nekohasekai.sagernet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import io.nekohasekai.sagernet.SagerNet

/** Asks for VPN consent, then starts the service. */
class VpnRequestActivity : AppCompatActivity() {
    /**
     * Registered as a property initialiser, before the activity is created, which
     * registerForActivityResult requires.
     */
    private val request = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            SagerNet.startService()
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // prepare returns the system consent intent, or null when this app already holds VPN
        // consent.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            SagerNet.startService()
            setResult(RESULT_OK)
            finish()
        } else {
            request.launch(intent)
        }
    }

    /** Result: true only when consent was refused. */
    class StartService : ActivityResultContract<Void?, Boolean>() {
        /**
         * Returning null makes the launcher open this activity. With consent already given, the
         * service starts here and false is returned without any screen.
         */
        override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
            if (VpnService.prepare(context) != null) return null
            SagerNet.startService()
            return SynchronousResult(false)
        }

        override fun createIntent(context: Context, input: Void?) = Intent(context, VpnRequestActivity::class.java)

        /**
         * For example, RESULT_CANCELED yields true and RESULT_OK yields false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode != Activity.RESULT_OK
    }
}
