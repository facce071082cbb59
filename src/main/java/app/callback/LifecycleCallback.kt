/*
 * Declares four lifecycle hooks: create, resume, pause and destroy.
 */
package app.callback

/**
 * 监听生命周期的回调
 */
interface LifecycleCallback {
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
