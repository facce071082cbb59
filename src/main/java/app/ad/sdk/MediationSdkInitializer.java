/*
 * Starts the mediation ad SDK once per process from a caller-supplied AdSdkConfig and AdShowInfo,
 * and keeps both in static fields for later use. init sets up the TT SDK config, then builds a
 * GMAdConfig from the app id and name, a local JSON config read from assets, the debug flag, a
 * privacy config and a user segment of channel and custom infos. updateSegmentChannel later
 * replaces that segment and reads the stored config, so it needs init to have stored one first.
 */
package app.ad.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.mediation.gromore.core.AdShowInfo;
import app.ad.mediation.gromore.core.InitializerTTAdManager;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class MediationSdkInitializer {
    /**
     * Set only after GMMediationAdSdk.initialize returns, so a call that throws partway leaves it
     * false and a later call runs the whole setup again.
     */
    private static boolean initialized = false;

    public static AdShowInfo adShowInfo;

    public static AdSdkConfig config;
    public static String appId;

    /**
     * A null config throws even after a successful init. Once initialized, later calls return
     * early and ignore their arguments. A null adShowInfo throws only after config, appId and the
     * TT SDK setup are already done.
     */
    public static void init(@NonNull final Context context, AdShowInfo adShowInfo, final AdSdkConfig config) throws Exception {
        if (config == null) {
            throw new Exception("初始化请实现IPrivacyConfig接口传入对应参数");
        }

        if (initialized) {
            return;
        } else {
            MediationSdkInitializer.config = config;
            InitializerTTAdManager.initTTSDKConfig(context, MediationSdkInitializer.config.isDebug());
            appId = MediationSdkInitializer.config.getAppId();

            if (adShowInfo == null) {
                throw new IllegalArgumentException("AdShowInfoImpl is null");
            }

            MediationSdkInitializer.adShowInfo = adShowInfo;

            // 初始化并传入广告配置
            GMMediationAdSdk.initialize(context, buildAdConfig(context, MediationSdkInitializer.config));

            initialized = true;
        }
    }

    private static GMAdConfig buildAdConfig(Context context, final AdSdkConfig config) {
        // The asset name is the app id with a prefix, so app id "5001" reads the asset
        // "site_config_5001"; a missing asset gives an empty JSONObject instead of failing.
        String configKey = "site_config_" + config.getAppId();

        return new GMAdConfig.Builder()
                .setAppId(config.getAppId())
                .setAppName(config.getAppName())
                .setCustomLocalConfig(loadAssetJson(context, configKey))
                .setDebug(config.isDebug())
                .setPrivacyConfig(buildPrivacyConfig(config))
                .setConfigUserInfoForSegment(buildUserSegment(config))
                .build();
    }

    private static GMPrivacyConfig buildPrivacyConfig(final AdSdkConfig config) {
        // Each getter forwards to config when the SDK calls it, so values are read at that time,
        // not copied here. The MAC address (an empty string) and the age group (adult) are fixed
        // and not taken from config, and appList maps to isAppListAllowed.
        return new GMPrivacyConfig() {
            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUseLocation() {
                return config.isCanUseLocation();
            }

            @Override
            public boolean isLimitPersonalAds() {
                return config.isLimitPersonalAds();
            }

            @Override
            public GMAdConstant.ADULT_STATE getAgeGroup() {
                return GMAdConstant.ADULT_STATE.AGE_ADULT;
            }

            @Override
            public boolean isCanUseMacAddress() {
                return config.isCanUseMacAddress();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return config.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseOaid() {
                return config.isCanUseOaid();
            }

            @Override
            public boolean appList() {
                return config.isAppListAllowed();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return config.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseWifiState() {
                return config.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return config.isCanUseWriteExternal();
            }
        };
    }

    private static GMConfigUserInfoForSegment buildUserSegment(final AdSdkConfig config) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setChannel(config.getChannel());
        userInfoForSegment.setCustomInfos(config.getCustomInfos());

        return userInfoForSegment;
    }

    /**
     * Reads the whole asset as text, joining lines with newlines, and parses it as JSON. Any
     * failure, such as a missing file or invalid JSON, is printed and returns an empty JSONObject.
     * The asset is closed either way.
     */
    public static JSONObject loadAssetJson(Context context, String configKey) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(configKey);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(stream));
            StringBuilder stringBuilder = new StringBuilder();
            String text;
            // readLine strips line terminators, so a newline is appended after each line; the
            // extra trailing newline does not affect JSON parsing.
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text).append('\n');
            }

            return new JSONObject(stringBuilder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            return new JSONObject();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds a new segment with the given channel and re-reads the custom infos from the stored
     * config, which is null until init has run.
     */
    public static void updateSegmentChannel(String channel) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setChannel(channel);
        userInfoForSegment.setCustomInfos(config.getCustomInfos());
        GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
    }
}
