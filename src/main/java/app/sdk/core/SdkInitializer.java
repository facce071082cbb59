/*
 * Performs one-time SDK setup from a config object. init rejects null. On the first call it stores
 * the config and applies it to the shared PushApiHolder instance in order: initialize with context
 * and app key, set the debug switch, then install the printer and log config. Later calls are
 * ignored.
 */
package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

import app.sdk.core.storage.PushApiHolder;
import app.sdk.core.SdkConfig;

/**
 * 初始化管理器
 */
public class SdkInitializer {

    private static SdkConfig config;

    public static PushApiHolder getPushApi() {
        return PushApiHolder.getInstance();
    }

    public static void init(SdkConfig sdkConfig) {
        if (sdkConfig == null){
            throw new IllegalArgumentException("DFTTSdkConfig configuration can not be initialized with null");
        }
        // Only the first config is applied; a later one, even if different, leaves the stored one
        // unchanged.
        if (config == null) {
            config = sdkConfig;
            configure(sdkConfig.isDebug(),sdkConfig.getContext(),sdkConfig.getAppKey(),sdkConfig.getPrinter(),sdkConfig.getLogConfig());
            LogUtils.d("configuration>>" + config);
        }
    }
    /**
     * 首次初始化时应用配置
     */
    private static void configure(boolean isDebug, Context context, String appKey, Printer printer,  LogConfig logConfig) {
        //第一步：初始化
        PushApiHolder.getInstance().initialize(context,appKey);
        // 第二步：设置调试开关
        PushApiHolder.getInstance().setDebug(isDebug);
        // 第三步：设置日志打印器与日志配置
        PushApiHolder.getInstance().setLogger(context, printer,logConfig);
    }
    public static boolean logEnabled;

}
