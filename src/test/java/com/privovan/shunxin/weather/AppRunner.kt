package com.privovan.shunxin.weather

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * The runner of the tests that start the app. Robolectric keeps one class loader for all tests, so
 * singletons outlive a test; before it creates the App of a test, this runner starts the stand-in
 * server (the App's first requests already go to it) and empties the push SDK's singletons, as in
 * a new process.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val loader = sandbox.robolectricClassLoader
        val appRun = Class.forName(AppRun::class.java.name, true, loader)
        appRun.getMethod("getServer").invoke(appRun.getField("INSTANCE").get(null))
        for (name in PROCESS_STATE) {
            Class.forName(name, true, loader).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && !it.type.isPrimitive }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        for (name in AD_STATE) {
            Class.forName(name, true, loader).declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name != "INSTANCE" }.forEach {
                it.isAccessible = true
                val value = it.get(null)
                when {
                    value is MutableCollection<*> -> value.clear()
                    Modifier.isFinal(it.modifiers) -> Unit
                    it.type.isPrimitive -> it.set(null, java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(it.type, 1), 0))
                    else -> it.set(null, null)
                }
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private companion object {
        val PROCESS_STATE = listOf(
            "com.my.sdk.stpush.init.PushSdk", "com.my.sdk.stpush.init.PushSdkConfig",
            "com.my.sdk.stpush.init.PushControlManager", "com.my.sdk.stpush.common.inner.register.SessionManager",
            "com.my.sdk.stpush.common.inner.PushSettings", "app.sdk.core.SdkInitializer", "app.sdk.core.SdkConfig2",
            "app.sdk.core.SdkSettings",
        )

        /** The ad layer's singletons and Kotlin objects: fields back to their defaults, lists emptied. */
        val AD_STATE = listOf(
            "app.ad.cache.NativeAdCache", "app.ad.cache.DrawAdCache", "app.ad.cache.InterstitialAdCache",
            "app.ad.cache.RewardAdCache", "app.ad.floating.AdState", "app.reward.unlock.UnlockManager",
            "app.weather.core.common.util.ActivityHolder", "com.melrivik.thirdlibrary.utils.DialogPriorityUtil",
        )
    }
}
