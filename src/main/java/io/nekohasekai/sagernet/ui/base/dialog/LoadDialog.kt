/*
 * Shows a loading dialog whose title text and cancelability are set by chained setters before it
 * is first shown.
 */
package io.nekohasekai.sagernet.ui.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import io.nekohasekai.sagernet.R

class LoadDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    private var content: String = "Load..."

    private var isCancel = false

    /**
     * Reads both fields once when the dialog is created; setter calls made afterwards only change
     * the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_load)
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = content
        this.setCancelable(isCancel)
    }

    fun setCancel(isCancel: Boolean): LoadDialog {
        this.isCancel = isCancel
        return this
    }

    fun setContent(content: String): LoadDialog {
        this.content = content
        return this
    }

}
