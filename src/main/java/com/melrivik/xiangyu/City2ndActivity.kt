/*
 * Makes the base activity reachable through the router, unchanged from its parent.
 */
package com.melrivik.xiangyu

import weather.module.main.ui.activity.City2ndBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/City2ndActivity")
class City2ndActivity : City2ndBaseActivity()
