package app.base.core.ext

import android.view.View

/** Shows the view, or removes it from the layout (GONE); a missing view (null) is left alone. */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}
