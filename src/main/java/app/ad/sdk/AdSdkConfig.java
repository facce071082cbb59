package app.ad.sdk;

import java.util.Map;

/**
 * Read by MediationSdkInitializer. App id and name are read during init. The privacy flags are
 * read again each time the SDK queries the privacy config.
 */
public interface AdSdkConfig {
    /**
     * 获取广告appId
     */
    String getAppId();

    /**
     * 获取广告app名称
     */
    String getAppName();

    /**
     * 广告渠道号，用于用户分群
     */
    String getChannel();

    /**
     * 用户扩展信息，用于用户分群
     */
    Map<String, String> getCustomInfos();

    /**
     * 是否开启debug模式
     */
    boolean isDebug();

    /**
     * 是否允许SDK主动使用地理位置信息
     */
    boolean isCanUseLocation();

    /**
     * 是否允许SDK主动获取手机状态
     */
    boolean isCanUsePhoneState();

    /**
     * 是否允许SDK主动使用WiFi状态
     */
    boolean isCanUseWifiState();

    /**
     * 是否允许SDK使用外部存储写权限
     */
    boolean isCanUseWriteExternal();

    /**
     * 是否限制个性化广告
     */
    boolean isLimitPersonalAds();

    /**
     * 是否允许获取安装应用列表
     */
    boolean isAppListAllowed();

    /** The ad network adapters' name for isAppListAllowed. */
    default boolean isCanReadInstalledPackages() {
        return isAppListAllowed();
    }

    /**
     * 是否允许SDK主动使用MAC地址
     */
    boolean isCanUseMacAddress();

    /**
     * 是否允许SDK主动使用OAID标识
     */
    boolean isCanUseOaid();

    /**
     * 是否允许SDK主动使用Android ID标识
     */
    boolean isCanUseAndroidId();
}
