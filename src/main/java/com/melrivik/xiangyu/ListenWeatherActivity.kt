/*
 * Reports an entry event whose source depends on the launching intent, then places the
 * listen-weather fragment in the container.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.fragment.ListenWeatherFragment
import app.weather.config.AppRoutes
import app.weather.event.reportEvent

import android.os.Bundle

import weather.module.main.ui.activity.ListenWeatherBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/ListenWeatherActivity")
class ListenWeatherActivity : ListenWeatherBaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        // Null only when there is no intent, and a missing extra yields 0, so both use the default
        // source; only 1 picks the alternate.
        val fromWhere = intent?.getIntExtra("from_where", 0)
        val source = if (fromWhere != null) {
            if (fromWhere == 1) {
                AppRoutes.CityPrefsHolder.getAlternateSource()
            } else {
                AppRoutes.CityPrefsHolder.getDefaultSource()
            }
        } else {
            AppRoutes.CityPrefsHolder.getDefaultSource()
        }
        reportEvent(AppRoutes.CityPrefsHolder.getEventName(), source)

        val fragment = ListenWeatherFragment()
        val bundle = Bundle()
        bundle.putBoolean("showBack",true)
        fragment.arguments = bundle
        // commitAllowingStateLoss still commits after the state has been saved, though the change
        // may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment) // 替换容器视图
            .commitAllowingStateLoss() // 提交事务
    }
}
