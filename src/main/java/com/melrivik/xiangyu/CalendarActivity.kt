/*
 * Registers the base activity under a router path, with no added behavior.
 */
package com.melrivik.xiangyu

import weather.module.main.calendar.activity.CalendarBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CalendarActivity")
class CalendarActivity : CalendarBaseActivity()
