/*
 * Exposes the base activity under a router path, changing none of its behavior.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.AirMapBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AirMapActivity")
class AirMapActivity : AirMapBaseActivity()
