/*
 * Small app-wide helpers: a Context looked up from Koin, a call that raises the soft keyboard for
 * a field, and a TextWatcher base that lets listeners override only the callback they need.
 */
package app.base.common.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.koin.core.context.GlobalContext

/** The application context (the one Koin was started with). */
object AppInstance {
    /**
     * Resolved from Koin on every read rather than cached, so Koin must be started first.
     */
    val context: Context get() = GlobalContext.get().get()
}

object KeyboardHelper {
    fun showKeyboard(activity: Activity, editText: EditText) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** A TextWatcher whose methods do nothing until overridden. */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
