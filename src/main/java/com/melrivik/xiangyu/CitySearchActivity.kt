/*
 * Exposes the base activity through a router path, with nothing overridden.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.CitySearchBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CitySearchActivity")
class CitySearchActivity : CitySearchBaseActivity()
