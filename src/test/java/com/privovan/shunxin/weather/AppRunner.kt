/*
 * Resets the process-wide state that Robolectric's shared class loader would otherwise carry from
 * one test's app into the next, and does so before each test's App is created. beforeTest works
 * only through reflection on the sandbox's class loader, because the classes a test sees are the
 * ones loaded there, not the runner's own copies. It first resets the server through AppRun, then
 * switches off the long connection, empties the FileProvider cache and the message queue, nulls
 * the push SDK's static references and resets the ad and dialog objects. Only after all that does
 * it hand over to Robolectric.
 */
package com.privovan.shunxin.weather

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * The runner of the tests that start the app. Robolectric keeps one class loader for all tests, so
 * singletons outlive a test; before it creates the App of a test, this runner starts (or resets)
 * the stand-in server (the App's first requests already go to it) and empties the push SDK's
 * singletons, as in a new process.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val loader = sandbox.robolectricClassLoader
        // Loading AppRun through the sandbox loader reaches the object the tests use, not the
        // runner's copy. INSTANCE is the Kotlin object's static field, so resetServer runs on that
        // singleton.
        val appRun = Class.forName(AppRun::class.java.name, true, loader)
        appRun.getMethod("resetServer").invoke(appRun.getField("INSTANCE").get(null))
        // a new process has no long connection: switch the last one off
        Class.forName("com.my.sdk.stpush.init.PushSdkConfig", true, loader).getMethod("setEnabled", Boolean::class.java).invoke(null, false)
        val sockets = Class.forName("com.my.sdk.stpush.socket.SocketManager", true, loader)
        // resetServer and the other resets are only reached when a SocketManager already exists.
        // Its static isDisabled(manager, context) is then called with a null context; with no
        // instance, this step does nothing.
        sockets.getDeclaredField("sInstance").apply { isAccessible = true }.get(null)?.let {
            sockets.getMethod("isDisabled", sockets, Class.forName("android.content.Context", true, loader)).invoke(null, it, null)
        }
        // FileProvider keeps the folders of the first Application it served; each test has its own
        (Class.forName("androidx.core.content.FileProvider", true, loader).getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The queue manager's singleton is dropped, so the next getInstance builds one for this
        // test's app.
        Class.forName("com.my.sdk.stpush.common.inner.MsgQueueManager", true, loader).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        for (name in PROCESS_STATE) {
            // Only static, non-final reference fields are set to null. Final fields can't be set
            // this way, and primitives can't hold null.
            Class.forName(name, true, loader).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && !it.type.isPrimitive }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        for (name in AD_STATE) {
            // INSTANCE is skipped so that a Kotlin object keeps its single instance; only its
            // other static fields are reset.
            Class.forName(name, true, loader).declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name != "INSTANCE" }.forEach {
                it.isAccessible = true
                val value = it.get(null)
                when {
                    // Collections are emptied in place, so this also works on final fields. Any
                    // other final value is left as it is.
                    value is MutableCollection<*> -> value.clear()
                    Modifier.isFinal(it.modifiers) -> Unit
                    // The default of a primitive type is read from a fresh one-element array of
                    // that type, for example 0 for int or false for boolean.
                    it.type.isPrimitive -> it.set(null, java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(it.type, 1), 0))
                    else -> it.set(null, null)
                }
            }
        }
        // The parent runs last, so the App it builds starts from the state reset above.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private companion object {
        /**
         * These classes' static reference fields hold the push SDK's per-process state, and every
         * such field is nulled before each test.
         */
        val PROCESS_STATE = listOf(
            "com.my.sdk.stpush.init.PushSdk", "com.my.sdk.stpush.init.PushSdkConfig",
            "com.my.sdk.stpush.init.PushControlManager", "com.my.sdk.stpush.common.inner.register.SessionManager",
            "com.my.sdk.stpush.common.inner.PushSettings", "app.sdk.core.SdkInitializer", "app.sdk.core.SdkConfig",
            "app.sdk.core.SdkSettings", "com.my.sdk.stpush.socket.SocketManager", "com.my.sdk.stpush.business.stats.StatsManager",
            "com.my.sdk.stpush.common.inner.register.ThirdTokenRegister", "com.my.sdk.stpush.init.AppLifecycleRegistrar",
        )

        /** The ad layer's and the dialogs' singletons and Kotlin objects: fields back to their defaults, lists emptied. */
        val AD_STATE = listOf(
            "app.ad.cache.NativeAdCache", "app.ad.cache.DrawAdCache", "app.ad.cache.InterstitialAdCache",
            "app.ad.cache.RewardAdCache", "app.ad.floating.AdState", "app.reward.unlock.UnlockManager",
            "app.weather.core.common.util.ActivityHolder", "com.melrivik.thirdlibrary.utils.DialogPriorityUtil",
            "app.feedback.dialog.PhoneStateDialog",
        )
    }
}
