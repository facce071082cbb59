/*
 * Two counters about the main pop-up ad, both zero until set.
 */
package com.privovan.shunxin.weather.net.bean

/** When the main screen's ad pop-up was last shown, and how often. */
class AdPopBean {
    var showMainPopShowTime = 0L
    var showMainPopTimes = 0
}
