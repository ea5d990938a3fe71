/*
 * Interface default methods make the two other TextWatcher callbacks no-ops for every implementer.
 */
package io.nekohasekai.sagernet.uitl

import android.text.TextWatcher

/** A TextWatcher where only afterTextChanged needs overriding. */
interface HTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
