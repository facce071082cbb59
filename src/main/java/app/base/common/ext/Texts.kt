/*
 * Text defaults, a main-thread runner and a toast that works from any thread.
 */
package app.base.common.ext

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import org.koin.core.context.GlobalContext

/** The text, or the default when the text is null or empty. */
fun String?.valueOrDefault(default: String?): String = if (isNullOrEmpty()) default.orEmpty() else this

/**
 * Same as valueOrDefault, callable from Java; orDefault("", null) gives "".
 */
fun orDefault(value: String?, fallback: String?): String = value.valueOrDefault(fallback)

/** Runs the block on the main thread. */
fun runOnUi(block: () -> Unit) {
    // On the main thread the block runs at once, inside this call; on any other thread it is
    // posted and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** A short toast, from anywhere. */
fun showToast(msg: String) = runOnUi {
    // The context comes from Koin's global container, so Koin must be started first.
    Toast.makeText(GlobalContext.get().get<android.content.Context>(), msg, Toast.LENGTH_SHORT).show()
}

/**
 * Renamed for the JVM, because both showToast functions would otherwise compile to the same static
 * showToast(String).
 */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)
