package com.my.sdk.stpush.init;

import android.content.Context;

import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;

import org.apache.commons.lang3.time.DateFormatUtils;

import app.sdk.core.SdkConfig;

/**
 * Sdk的配置信息对象
 *
 *
 */
public class PushSdkConfig extends SdkConfig {

    /**
     * 当前Sdk的版本号
     */
    public static final int VERSION_CODE = 127;

    /**
     * 当前Sdk的版本名称
     */
    public static final String VERSION_NAME = "1.2.7";

    private static PushSdkConfig instance;

    private PushSdkConfig() {
    }

    public static boolean enabled;

    /**
     * 开关此SDK功能
     * @param enable true为开启，否则为关闭
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static PushSdkConfig getInstance() {
        if (instance == null) {
            synchronized (PushSdkConfig.class) {
                if (instance == null) {
                    instance = new PushSdkConfig();
                }
            }
        }
        return instance;
    }

    public void noOp() {
    }

    @Override
    public SdkConfig init(final Context context) {
        super.init(context.getApplicationContext());

        setType("gf");

        return this;
    }

    @Override
    public String getVersionName() {
        return VERSION_NAME;
    }

    @Override
    public String getAppQid(String appQid) {
        Context context = getContext();
        if (CheckUtils.isEmpty(context)) {
            return appQid;
        }

        //存储APP原始的AppQid
        PreferenceStore.putString(context, "com_my_sdk_stpush_app_qid_origin", appQid);

        String appQidFromLocal = PreferenceStore.getString(context, "com_my_sdk_stpush_sdk_app_qid");

        //已生成过则直接返回
        if(!StringUtils.isEmpty(appQidFromLocal)) {
            return appQidFromLocal;
        }

        long installTime = System.currentTimeMillis();
        PreferenceStore.putString(context, "com_my_sdk_stpush_install_time", "" + installTime);
        String sdkAppQid = "" + appQid + DateFormatUtils.format(installTime, "yyMMdd");

        PreferenceStore.putString(context, "com_my_sdk_stpush_sdk_app_qid", sdkAppQid);
        return sdkAppQid;
    }
}
