/*
 * Shows a non-cancellable dialog with a Lottie animation and a picture ad. Taps on the close
 * button, taps on the gift, and every dismissal each report the current city to AppServices.
 * Tapping the gift opens a GiftAdDialog as a loading screen and loads a RewardVideoAd whose
 * listener drives the rest. onAdReward shows the video, onRewardVerify closes this dialog and
 * calls GiftReward.openNext, and onError shows a toast and closes both dialogs. Where these
 * callbacks touch the UI, they first check that the activity is alive.
 */
package app.ui.gift

import app.base.common.ext.runLater
import app.base.common.ext.runOnUi
import app.base.common.ext.showToast
import app.base.common.dialog.BaseDialog
import app.weather.config.AppRoutes
import app.weather.core.splash.config.AppServices
import app.main.core.ad.AdPictureLoader
import app.base.ad.core.video.RewardVideoAd
import ad.listener.VideoAdListener
import android.app.Activity
import android.view.LayoutInflater
import com.privovan.shunxin.ad.widget.GiftPictureAdMaterialView
import com.privovan.shunxin.databinding.DialogStreetGiftBinding

class StreetGiftDialog(val activity: Activity) : BaseDialog(activity) {

    // The binding is inflated through its generated static inflate method
    override val binding by lazy {
        (DialogStreetGiftBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogStreetGiftBinding).apply {
            setContentView(root)
        }
    }

    override val layoutId: Int = AppRoutes.Ids.dialogs.streetGiftId()

    override val dimAmount: Float
        get() = 0.8f

    /**
     * This is assigned from the binding in setupViews and stays null before that, in which case
     * loadAdPicture does nothing.
     */
    var adMaterialView: GiftPictureAdMaterialView? = null

    /**
     * Created on the first showAd call and reused on later taps.
     */
    var adDialog: GiftAdDialog? = null

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        adMaterialView = binding.advMaterialView
        binding.ivGift?.run {
            // The assets folder is set before setAnimation, so the animation's images resolve from
            // images/.
            imageAssetsFolder = "images/"
            setAnimation("lottie_red_envelops.json")
            playAnimation()
        }
        // Called after adMaterialView is assigned above, which loadAdPicture needs.
        loadAdPicture()
        binding.ivClose2.setOnClickListener {
            AppServices.trackAdClose(AppRoutes.CityPrefsHolder.instance.currentCity())
            dismiss()

        }
        binding.ivGift.setOnClickListener {
            AppServices.trackAdClick(AppRoutes.CityPrefsHolder.instance.currentCity())
            showAd()
        }
    }


    fun showAd() {
        if (adDialog == null) adDialog = GiftAdDialog(this.activity)
        adDialog?.show()
        // Close the loading dialog after five seconds at the latest
        runLater(5000) {
            // This timer is never cancelled, so it also fires after the video flow has ended.
            // Dismissing a dialog that is no longer showing then does nothing.
            runOnUi {
                if (AppServices.isActivityAlive(activity)) {
                    adDialog?.dismiss()
                }
            }
        }
        val rewardAd = RewardVideoAd(
            activity, "YOUR_PLACEMENT_ID"
        )
        rewardAd.loadAd(object : VideoAdListener {
            override fun onAdReward() {
                // The video is shown from onAdReward in this listener, and only while the activity
                // is alive.
                if (AppServices.isActivityAlive(activity)) rewardAd.showAd(activity)
            }

            override fun onAdClick() {
            }

            override fun onAdShow() {

            }

            override fun onAdClosed() {

            }

            override fun onRewardVerify(isVerify: Boolean) {
                // This runs whatever isVerify is, so an unverified reward also closes the dialog
                // and opens the next step.
                dismissAndOpenNext()
            }

            override fun onVideoComplete() {

            }

            override fun onVideoSkip() {
            }

            // On error, both the loading dialog and this dialog close, and no reward step follows.
            override fun onError(code: Int, msg: String?) {
                if (AppServices.isActivityAlive(activity)){
                    showToast("视频不见了")
                    adDialog?.dismiss()
                    dismiss()
                }
            }

        }, true)

    }

    private fun dismissAndOpenNext() {
        // Returns early when the activity is gone, so no GiftReward is created for it.
        if (!AppServices.isActivityAlive(activity)) return
        dismiss()
        GiftReward(activity).openNext()
    }

    fun loadAdPicture() {
        adMaterialView?.run {
            val assetId = "redpic1"
            AdPictureLoader.loadPicture(assetId, adMaterialView!!, activity)
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // This runs on every dismissal, including after the close button, which has already sent
        // its own close event.
        AppServices.trackDismiss(AppRoutes.CityPrefsHolder.instance.currentCity())
    }

    override fun show() {
        super.show()
    }
}
