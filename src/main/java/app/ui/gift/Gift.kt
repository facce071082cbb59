/*
 * Provides the gift flow's two small pop-ups. The first is a padded text dialog that the back key
 * can't close, so whoever shows it must dismiss it. The second is an alert whose one button only
 * closes it.
 */
package app.ui.gift

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.widget.TextView

/** The "loading the video" dialog shown after a gift tap. */
class GiftAdDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(TextView(activity).apply {
            text = "视频加载中…"
            setPadding(48, 48, 48, 48)
        })
        setCancelable(false)
    }
}

/** What follows a rewarded gift: the gift is opened. */
class GiftReward(private val activity: Activity) {
    fun openNext() {
        AlertDialog.Builder(activity).setMessage("红包已到账").setPositiveButton("好的", null).show()
    }
}
