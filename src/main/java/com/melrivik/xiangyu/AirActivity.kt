/*
 * Routes to the base activity and overrides its ad hook so that the air-position ad loads into the
 * material view.
 */
package com.melrivik.xiangyu

import app.weather.core.ad.AdIdProvider
import common.ui.util.density.DensityHelper
import weather.module.main.ad.loader.AdManager
import weather.module.main.ui.activity.AirBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirActivity")
class AirActivity : AirBaseActivity() {
    override fun showAd() {
        // The width is the screen width in dp less 24, so a 360 dp screen gives 336.
        AdManager.loadAd(binding.advMaterialView,
            AdIdProvider.getAirPosition(),
            this,
            false,
            null,
            DensityHelper.screenWidthDp() - 24,
            0
        )
    }
}
