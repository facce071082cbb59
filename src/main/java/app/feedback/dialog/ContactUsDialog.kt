/*
 * Shows a contact dialog with a fixed text line and two buttons that both dismiss it. The copy
 * button first puts the shown text on the clipboard and shows a confirmation toast.
 * ContactBindingFactory builds the binding lazily on first access and also sets it as the dialog's
 * content.
 */
package app.feedback.dialog

import app.common.base.dialog.BaseDialog
import app.base.common.ext.showToast
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.privovan.shunxin.databinding.WindowContactUsViewBinding

class ContactUsDialog(
    context: Activity,
) : BaseDialog(context) {

    private val bindingDelegate = lazy(ContactBindingFactory(this))

    override val binding: WindowContactUsViewBinding
        get() = bindingDelegate.value as WindowContactUsViewBinding

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun bindViews() {
        binding.title.text = "邮箱："
        binding.tvText.text = "service@mail.example"
        // Each button stays disabled for a second to ignore repeated taps.
        binding.tvCancel.setOnClickListener {
            it.isClickable = false
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
        binding.tvCopy.setOnClickListener {
            it.isClickable = false
            // The text is read back from the view, so whatever bindViews wrote there is what goes
            // on the clipboard.
            copyToClipboard(binding.tvText.text.toString())
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; the pasted content is the text.
        val clipData = ClipData.newPlainText("simple text copy", text)
        clipboardManager.setPrimaryClip(clipData)
        showToast("复制成功")
    }

}
