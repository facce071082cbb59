/*
 * Makes the base activity reachable by its router path, adding no behavior.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.CitySelectBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CitySelectActivity")
class CitySelectActivity : CitySelectBaseActivity()
