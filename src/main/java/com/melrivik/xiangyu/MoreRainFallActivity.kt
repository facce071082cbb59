/*
 * Registers the base activity under its router path, adding no behavior of its own.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.MoreRainFallBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/MoreRainFallActivity")
class MoreRainFallActivity : MoreRainFallBaseActivity()
