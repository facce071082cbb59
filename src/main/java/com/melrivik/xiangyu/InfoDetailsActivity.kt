/*
 * Routed as "InfoDetailActivity", without the plural in the class name.
 */
package com.melrivik.xiangyu

import weather.module.main.info.activity.InfoDetailsBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/InfoDetailActivity")
class InfoDetailsActivity : InfoDetailsBaseActivity()
