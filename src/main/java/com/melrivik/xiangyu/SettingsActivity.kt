/*
 * Makes the base activity reachable by router path, leaving it unchanged.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.SettingsBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/SettingsActivity")
class SettingsActivity : SettingsBaseActivity()
