/*
 * Harness shared by every test class. It owns one StandInServer per JVM, started lazily over a
 * temporary copy of stubs/data, and publishes the server's address in the server.url system
 * property. Tests reset the server from a field initializer and call agree or rebindRouter as they
 * need. They drive the main looper with runUntil and advance, read screens with texts, and finish
 * with stop. stop drains OkHttp's calls before stopping Koin.
 */
package com.privovan.shunxin.weather

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.weather.core.splash.helper.PrivacyAgreement
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.weather.net.Api
import okhttp3.OkHttpClient
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.PushServer
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Duration

/**
 * What the tests and the start command share: one stand-in server for the JVM, serving a copy of
 * stubs/data, that the app reaches through "server.url"; and a way to let the app run until a
 * condition holds.
 */
object AppRun {
    private val source = File("stubs/data")
    /**
     * Created once per JVM. resetServer writes only here and never into stubs/data.
     */
    private val data: File = Files.createTempDirectory("standin").toFile()
    val server: StandInServer by lazy {
        // Port 0 lets the system choose a free port. push is set in this same lazy block, so it
        // exists only after server is first read.
        StandInServer(data, 0).start().also {
            push = PushServer(it, data)
            System.setProperty("server.url", it.url())
        }
    }

    /** The push server's part of the stand-in server. */
    lateinit var push: PushServer
        private set

    /**
     * Starts the server (once) with a fresh copy of the shipped data and no requests received. An
     * App may already be running and asking: each file is replaced in one move, so no request
     * finds it missing.
     */
    fun resetServer(): StandInServer {
        // First deletes files in data that have no counterpart in stubs/data.
        data.walkBottomUp().filter { it.isFile && !File(source, it.relativeTo(data).path).isFile }.forEach { it.delete() }
        source.walkTopDown().filter { it.isFile }.forEach {
            val target = File(data, it.relativeTo(source).path).apply { parentFile.mkdirs() }
            // The copy is written beside its target with a .copy suffix, so the move below stays
            // in one directory and replaces the target in a single atomic step.
            val copy = it.copyTo(File(target.path + ".copy"), overwrite = true)
            Files.move(copy.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        }
        // Reading server starts it on first use. Received requests are then cleared, so each test
        // sees only its own.
        return server.also { it.forgetReceived() }
    }

    /**
     * ARouter starts once per process and sends context-less navigations through the Application
     * it started with; each test has a new Application: start ARouter again on this one.
     */
    fun rebindRouter() {
        ARouter.openDebug()
        // ARouter initialises only once per process, so it is destroyed before init runs again.
        ARouter.getInstance().destroy()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /** The user agrees to the privacy agreement, as in the privacy dialog: the ad and push SDKs start. */
    fun agree() = PrivacyAgreement.save(RuntimeEnvironment.getApplication(), true)

    /** Runs the main looper (and lets network threads work) until the condition holds. */
    fun runUntil(what: String, seconds: Long = 10, condition: () -> Boolean) {
        // The deadline uses wall-clock time, ten seconds by default. Each round idles the main
        // looper, then sleeps 20 ms so network threads can deliver their answers.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Ends a test: lets the app's requests still in flight end and their answers run on the main
     * looper, then stops Koin. An answer left over would act on the next test's App.
     */
    fun stop() {
        // Reads Api's private static client field by reflection to reach its dispatcher.
        val calls = (Api::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient).dispatcher
        val idle = { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        // Idleness is checked again after the looper runs, because an answer handled there may
        // start a new call.
        runUntil("the app's requests to end") { idle() && advance(0).let { idle() } }
        // Stops Koin's global context, so the next test's App can start it again.
        stopKoin()
    }

    /** Lets the app's clock move on. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Presses a button of the dialog on top. */
    fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Runs the work that the button press posted.
        advance(0)
    }

    /** The texts a view tree shows, in order. */
    fun texts(view: View): List<String> = when {
        // Invisible and gone subtrees add nothing, and blank texts are dropped. Children are read
        // depth first, so the list follows view order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
