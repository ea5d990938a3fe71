/*
 * Keeps the pull-to-refresh header's views in step with SpringView's callbacks. getView inflates
 * the binding, and every later callback writes to it, so getView must come first. onPreDrag shows
 * when the last refresh ended, and onLimitDes swaps the title and arrow as the drag crosses the
 * release limit. onStartAnim trades the arrow for the progress bar, and onFinishAnim stamps the
 * time and restores the idle look.
 */
package io.nekohasekai.sagernet.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.TimeUtils
import com.liaoinstan.springview.container.BaseSimpleHeader

import io.nekohasekai.sagernet.databinding.MarsHeaderBinding

/** Pull-to-refresh header of the line list: arrow, progress, title and last refresh time. */
class MarsHeader(private val context: Context) : BaseSimpleHeader() {
    private lateinit var binding: MarsHeaderBinding
    /**
     * Epoch milliseconds of the last finished refresh, written only by onFinishAnim; 0 makes
     * onPreDrag show the never-refreshed text.
     */
    private var lastRefresh = 0L

    /** Inflated without attaching: SpringView adds the returned view itself. */
    override fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = MarsHeaderBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onPreDrag(rootView: View) {
        binding.defaultHeaderTime.text =
            if (lastRefresh == 0L) "Never refreshed"
            else "Last refresh: " + TimeUtils.millis2String(lastRefresh, "HH:mm:ss")
    }

    override fun onLimitDes(rootView: View, upORdown: Boolean) {
        binding.defaultHeaderTitle.text = if (upORdown) "Pull down to refresh" else "Release to refresh"
        binding.defaultHeaderArrow.rotation = if (upORdown) 0f else 180f
    }

    override fun onStartAnim() {
        binding.defaultHeaderTitle.text = "Refreshing"
        binding.defaultHeaderArrow.visibility = View.INVISIBLE
        binding.defaultHeaderProgressbar.visibility = View.VISIBLE
    }

    override fun onFinishAnim() {
        lastRefresh = System.currentTimeMillis()
        binding.defaultHeaderTitle.text = "Pull down to refresh"
        binding.defaultHeaderArrow.rotation = 0f
        binding.defaultHeaderArrow.visibility = View.VISIBLE
        binding.defaultHeaderProgressbar.visibility = View.INVISIBLE
    }
}
