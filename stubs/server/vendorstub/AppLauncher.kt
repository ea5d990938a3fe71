// Part of the stand-in for the vendor's servers: the start command runs the app against VendorServer and saves its screen.
package vendorstub

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.nekohasekai.sagernet.ui.activity.LoginActivity
import io.nekohasekai.sagernet.ui.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val server = VendorServer().start()
        try {
            server.pointAppConfigAtMe()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var screen: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val deadline = System.currentTimeMillis() + 20_000
            while (screen !is LoginActivity && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
                val intent = app.nextStartedActivity ?: continue
                val name = intent.component?.className ?: continue
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(name) as Class<Activity>
                screen = Robolectric.buildActivity(cls, intent).setup().get()
            }
            ShadowLooper.idleMainLooper()
            println("Screen: ${screen.javaClass.simpleName}")
            val root = screen.window.decorView
            printTexts(root)
            if (root.width == 0 || root.height == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            }
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val out = File(System.getProperty("app.shot", "target/app-screen.png")).absoluteFile
            out.parentFile?.mkdirs()
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.path}")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is EditText) println("  [${v.text}] (hint: ${v.hint ?: ""})")
        else if (v is TextView && !v.text.isNullOrEmpty()) println("  ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
