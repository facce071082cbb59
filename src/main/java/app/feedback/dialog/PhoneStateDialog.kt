/*
 * Asks the user to grant the phone-state permission through a dialog that is opened only via
 * checkAndShow. That entry point returns early if the config switch is off, a call ran less than a
 * second ago, the activity is not alive, the permission is already held, or the stored show count
 * has reached 1. Otherwise it shows a single instance tracked by a weak reference. show raises the
 * count and stores the time, so later checks stop at the counter. dismiss clears the reference so
 * that a later call may build a new dialog.
 */
package app.feedback.dialog

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import app.common.base.dialog.BindingDialog
import app.base.common.prefs.SharedPrefs
import app.base.core.ext.printLog
import app.base.common.ext.runLater
import app.feedback.main.ui.PhoneStatePermissions.PermissionRequester
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.config.AppServices
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.DialogPhoneStateBinding
import java.lang.ref.WeakReference

class PhoneStateDialog(
    context: Activity
) : BindingDialog(context) {

    companion object {

        /**
         * Weak, so this static field does not keep the dialog or its activity alive, and it is set
         * to null in dismiss.
         */
        var instance: WeakReference<PhoneStateDialog>? = null

        /**
         * Re-entry flag, set by each call that passes the config check and released by the delayed
         * task below.
         */
        var isRequesting = false

        private fun isShowing(): Boolean {
            return instance?.get()?.isShowing == true
        }

        private fun showDialog(context: Activity) {
            if (isShowing()) return

            instance = WeakReference(PhoneStateDialog(context))
            instance?.get()?.show()
        }

        fun checkAndShow(activity: Activity?) {

            if (!AppServices.isPhoneDialogEnabled()) {
                return
            }

            if (isRequesting) return

            isRequesting = true
            // Release the guard after a short delay so repeated calls are ignored meanwhile
            runLater(1000L) { isRequesting = false }
            // The guard is set before this check, so a call with a dead activity still blocks
            // other calls for one second.
            if (!AppServices.isActivityAlive(activity)) {
                return
            }

            if (PermissionRequester.hasPermission(activity!!, Manifest.permission.READ_PHONE_STATE)) {
                printLog("已经有权限了", "PhoneState")
                return
            }

            val showCount = SharedPrefs.getInt(AppConfig.slot.showCountKey(), 0)


            // The count is written in show, so after one display it reads 1 and this path never
            // shows the dialog again.
            if (showCount >= 1) {
                printLog("超过最大显示次数", "PhoneState")
                return
            }

            showDialog(activity)
        }
    }

    // ---------------------------
    // ViewBinding
    // ---------------------------
    private val binding by lazy {
        val inflated = DialogPhoneStateBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogPhoneStateBinding
        setContentView(inflated.root)
        inflated
    }

    override fun viewBinding(): DialogPhoneStateBinding = binding

    override fun widthRatio(): Float = 0.8f

    // ---------------------------
    // UI 初始化
    // ---------------------------
    override fun setupViews() {

        // Not cancelable, so only the two buttons close it.
        setCancelable(false)

        viewBinding().apply {

            tvContent.apply {
                appendText(
                    "用于获取您的设备信息，提供更加精确的天气服务，例如", R.color.color_a0a0a0
                )

                appendText(
                    "个性化的天气推送服务", R.color.color_0091ff
                )

                appendText(
                    "，为您及时提供早晚天气预报通知。", R.color.color_a0a0a0
                )

                highlightColor = Color.TRANSPARENT
                gravity = Gravity.START
            }

            // 取消
            svCancel.setOnClickListener {
                it.isClickable = false
                dismiss()
                it.postDelayed({ it.isClickable = true }, 1000)
            }

            // 同意授权
            svAgree.setOnClickListener {
                it.isClickable = false
                // Both listener callbacks are empty, so the result is not handled here, and the
                // dialog closes as soon as the request is started.
                PermissionRequester.request(activity, AppConfig.slot.phoneStatePermission(), object : PermissionRequester.PermissionResultListener {

                    override fun onResult(isRequest: Boolean, permissions: Array<String>) {
                    }


                    override fun onDenied(permissions: List<String>) {
                    }
                })

                dismiss()
                it.postDelayed({ it.isClickable = true }, 1000)
            }
        }
    }

    // ---------------------------
    // 生命周期控制
    // ---------------------------
    override fun show() {
        super.show()

        val slot = AppConfig.slot
        // 累加展示次数和时间
        with((SharedPrefs)) {

            // Reads the stored value back and adds one, so 0 becomes 1, which is the cap that
            // checkAndShow tests.
            val newCount = getInt(slot.showCountKey(), 0) + 1
            put(slot.showCountKey(), newCount)
            put(slot.lastShowTimeKey(), System.currentTimeMillis())
        }
    }

    override fun dismiss() {
        super.dismiss()
        // With the reference gone, isShowing returns false and the next showDialog creates a fresh
        // dialog.
        instance = null
    }


}
