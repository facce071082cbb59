/*
 * Routed as "BeBugActivity", whose casing differs from the class name.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.DebugBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/BeBugActivity")
class BebugActivity : DebugBaseActivity()
