/*
 * Registers the base activity under its router path, with no overrides added here.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.CityListManageBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CityListManageActivity")
class CityListManageActivity : CityListManageBaseActivity()
