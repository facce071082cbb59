/*
 * Makes the base activity reachable by router path, with nothing overridden.
 */
package com.melrivik.xiangyu

import weather.module.main.calendar.activity.AlmanacBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AlmanacActivity")
class AlmanacActivity : AlmanacBaseActivity()
