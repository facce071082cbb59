package app.base.common.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import org.koin.core.context.GlobalContext

private val main = Handler(Looper.getMainLooper())

/** A short toast over the app's context. */
fun showToast(msg: String) = Toast.makeText(GlobalContext.get().get<Context>(), msg, Toast.LENGTH_SHORT).show()

/** Runs the block on the main thread after delayMs. */
fun runLater(delayMs: Long, block: () -> Unit) {
    main.postDelayed(block, delayMs)
}

/** Runs the block on the main thread: at once when already there. */
fun runOnUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
}

fun logE(msg: String) {
    Log.e("app", msg)
}
