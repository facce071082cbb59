/*
 * Dialogs and TrackedPopups share one slot: take grants the slot or queues a resume action by
 * priority, and onDialogDismiss frees the slot and runs the first queued action.
 */
package com.melrivik.thirdlibrary.utils

import android.app.Activity
import app.base.lib.util.dialog.PriorityDialog
import app.common.base.util.priority.TrackedPopup

/**
 * The app's one pop-up slot: a pop-up shows when the slot is free (or when forced); otherwise it
 * waits, and the waiting one of highest priority gets the slot when the shown one is dismissed.
 */
object DialogPriorityUtil {
    private var taken = false
    private val waiting = ArrayList<Pair<Int, () -> Unit>>()

    fun tryShow(activity: Activity?, dialog: PriorityDialog, priority: Int, force: Boolean): Boolean =
        take(activity, priority, force) { taken = true; dialog.resumeShow() }

    fun canShow(activity: Activity, popup: TrackedPopup, priority: Int, force: Boolean): Boolean =
        take(activity, priority, force) { popup.tryShow() }

    private fun take(activity: Activity?, priority: Int, force: Boolean, resume: () -> Unit): Boolean {
        // A missing, finishing or destroyed activity gets no slot and is not queued.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        if (!taken || force) {
            taken = true
            return true
        }
        waiting.add(priority to resume)
        // Highest first; the sort keeps arrival order among equal priorities, so with 1 and then 3
        // queued, 3 resumes first.
        waiting.sortByDescending { it.first }
        return false
    }

    fun onDialogDismiss() {
        taken = false
        // Each dismiss resumes at most one waiting pop-up.
        if (waiting.isNotEmpty()) waiting.removeAt(0).second()
    }

    /** A TrackedPopup closed: whether it was shown on request or through canShow, its slot is free. */
    fun onDismiss(autoShow: Boolean) = onDialogDismiss()
}
