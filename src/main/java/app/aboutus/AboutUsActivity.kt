/*
 * Shows the about screen. It fills the inflated view binding with fixed text, wires the two
 * agreement links to AppServices, and opens a debug route after repeated icon taps. Each click
 * handler turns its view's clickability off and back on 1000 ms later with postDelayed, so quick
 * repeat taps are dropped. initView calls setupIcpInfo last, and an open subclass may override it.
 */
package app.aboutus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.weather.config.AppRoutes
import app.weather.config.AppRoutes.WebUrls
import app.weather.core.splash.config.AppServices
import base.ui.BaseActivity
import app.base.common.mvvm.BaseViewModel
import com.privovan.shunxin.databinding.ActivityAboutUsBinding
import org.koin.android.ext.android.inject

open class AboutUsActivity : BaseActivity<BaseViewModel>() {
    // Koin 懒加载 ViewModel
    override val viewModel: BaseViewModel by inject()

    // ViewBinding 初始化
    override val binding: ActivityAboutUsBinding by lazy {
        (ActivityAboutUsBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(
            null, layoutInflater
        ) as ActivityAboutUsBinding).apply {
            setContentView(root)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val about = "天气数据由中国气象局和彩云科技提供"
        // about is a fixed non-empty text, so the VISIBLE branch runs.
        if (about.isEmpty()) {
            binding.tvAboutUsBottomTips.visibility = View.GONE
        } else {
            binding.tvAboutUsBottomTips.visibility = View.VISIBLE
            binding.tvAboutUsBottomTips.text = about
        }
        binding.title.settingBar("关于我们")
        binding.tvVersionName.text = "V1.0"
        binding.tvName.text = resources.getText(com.qq.e.R.string.app_name)
        binding.tv1.setOnClickListener { btn ->
            btn.isClickable = false
            AppServices.openAgreementPage(
                WebUrls.userAgreementUrl(),
                "服务协议",
                AppRoutes.CityPrefsHolder.userAgreementParam()
            )
            btn.postDelayed({ btn.isClickable = true }, 1000L)
        }
        binding.tv2.setOnClickListener { btn ->

            btn.isClickable = false
            AppServices.openAgreementPage(
                WebUrls.privacyPolicyUrl(),
                "隐私政策",
                AppRoutes.CityPrefsHolder.privacyPolicyParam()
            )
            btn.postDelayed({ btn.isClickable = true }, 1000L)
        }
        // 连续点击图标后进入调试页
        var clickCount = 0
        binding.im.setOnClickListener { btn ->
            btn.isClickable = false
            // The first five accepted taps raise the count from 0 to 5. The sixth tap and every
            // later one navigate, while taps during the one-second pause are ignored.
            if (clickCount == 5) {
                ARouter.getInstance().build("/main/BeBugActivity")
                    .navigation()
            } else clickCount++
            btn.postDelayed({ btn.isClickable = true }, 1000L)
        }
        setupIcpInfo()
    }

    open fun setupIcpInfo() {
        binding.tvIcp.text = "ICP备案号：桂ICP备2024050268号-12A"
        binding.tvIcp.setOnClickListener { btn ->
            btn.isClickable = false
            AppServices.openWebPage("https://beian.miit.gov.cn/", "ICP查询")
            btn.postDelayed({ btn.isClickable = true }, 1000L)
        }
    }

}
