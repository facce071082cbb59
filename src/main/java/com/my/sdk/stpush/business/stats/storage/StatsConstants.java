/*
 * Shared names for the stats preference files and for the keys stored in them.
 */
package com.my.sdk.stpush.business.stats.storage;

import com.my.sdk.stpush.business.analytics.stats.device.DeviceInfo;

public interface StatsConstants {
    /**
     * Computed once when the interface is initialized, so every file name carries the id
     * DeviceInfo returned at that moment. commonPrefs is the file that the short StorageHelper
     * overloads use.
     */
    String statsPrefix = "com_sh_sdk_shareinstall_statistical_" + DeviceInfo.getInstance().getId();
    String commonPrefs = statsPrefix + "common";
    String activityReportPrefs = statsPrefix + "activity_report";

    String lastVersionKey = "last_version";
    String needPostbackKey = "need_postback";
    String installKey = "install";
    String registerKey = "register";
    String lastCollectRecentUseTimeKey = "last_collect_recent_use_time";
    String lastCollectTimeKey = "last_collect_time";
    String newUserTimeKey = "new_user_time";
    String lastReportTimeKey = "last_report_time";
    String imeiKey = "imei";

    String spSiChannelKey = "sp_si_channel";
    String spReportStringKey = "sp_report_string";
    String spKeyAndroidIdKey = "sp_key_android_id";
}
