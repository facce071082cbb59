/*
 * Registers the base activity under a router path, leaving its behavior unchanged.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.FitWeatherBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/FitWeatherActivity")
class FitWeatherActivity : FitWeatherBaseActivity()
