/*
 * Exposes the base activity under a router path, adding no behavior.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.AdSetBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AdSetActivity")
class AdSetActivity : AdSetBaseActivity()
