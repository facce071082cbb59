/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API. Having no
 * active network counts as disconnected.
 */
package app.common.lib.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
