/*
 * Thin ARouter wrapper: it builds the route, attaches the optional expires string as an extra, and
 * navigates.
 */
package app.common

import com.alibaba.android.arouter.launcher.ARouter

/** Opens a route; expires tells the screen what it is opened for. */
fun navigateTo(path: String, expires: String? = null) {
    ARouter.getInstance().build(path).withString("expires", expires).navigation()
}
