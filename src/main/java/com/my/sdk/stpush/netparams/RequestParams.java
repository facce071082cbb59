/*
 * Collects a common set of device, app and location parameters into an ordered map and copies it
 * into outgoing HTTP parameters or a plain map. buildParams reads a context from PushSettings and
 * fills the map in a fixed order that LinkedHashMap preserves. It then rewrites blank values to
 * the text "null". fillRequest and fillMap call it afresh on every use. formatVersionCode and
 * getScreenSize are standalone helpers for version and display values.
 */
package com.my.sdk.stpush.netparams;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.params.HttpParams;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.DeviceInfoUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.my.sdk.stpush.support.utils.PLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class RequestParams {

    /**
     * Keys are the parameter names sent on the wire; NULL_STRING is the four-letter text "null",
     * not a Java null.
     */
    public static final String OS_VERSION = "osversion", DEVICE_BRAND = "devicebrand", NULL_STRING = "null", IMEI = "imei", DEVICE_ID = "deviceid", APP_QID = "appqid", APP_VER = "appver", OS = "os", DEVICE = "device", PIXEL = "pixel",
            NETWORK = "network", OBATCH_ID = "obatchid", IS_YUEYU = "isyueyu", AD_ID = "adId", SDK_TYPE_ID = "sdktypeid", VERSION = "v", APP_TYPE_ID = "apptypeid", APP_CQID = "appcqid", APP_VER_INT = "appverint", SOFT_NAME = "softname",
            HOST_PACKAGE = "hostpackage", HOST_APP_KEY = "hostappkey", LAT = "lat", LNG = "lng", POSITION = "position", PROVINCE = "province", CITY = "city", COUNTRY = "country";

    /**
     * Returns NULL_STRING for any value EmptyUtils counts as blank, otherwise the value unchanged.
     */
    public static String nullIfBlank(String value){
        return EmptyUtils.isBlank(value) ? NULL_STRING : value;
    }

    public static LinkedHashMap<String, String> buildParams() {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        Context mContext = PushSettings.getInstance().getAnyContext();

        // Without any context there is nothing to read from, so an empty map is returned and the
        // fill methods add nothing.
        if (EmptyUtils.isEmpty(mContext)) {

            return params;

        }

        // One try block wraps every lookup: the first failure skips all later puts but keeps those
        // already made, and the partial map is still normalized and returned.
        try {

            params.put(IMEI, BaseDeviceInfo.getImei(mContext));

            params.put(DEVICE_ID, BaseDeviceInfo.getDeviceId(mContext));

            params.put(APP_QID, NULL_STRING);

            params.put(APP_VER, ManifestUtils.getVersionName(mContext));

            params.put(OS, "Android");

            params.put(DEVICE, Build.MODEL);

            params.put(PIXEL, getScreenSize(mContext));

            params.put(NETWORK, NetworkUtils.getNetworkType(mContext));

            params.put(OBATCH_ID, PushSettings.getInstance().getDeviceId(mContext));

            params.put(IS_YUEYU, getYueyuFlag());

            params.put(AD_ID, com.my.sdk.stpush.business.device.identifier.advertising.AdIdProvider.getAdId(mContext));

            params.put(SDK_TYPE_ID, "pushsdk");

            params.put(VERSION, "1.2.7");

            // The config is parsed against this context right before getAppTypeId is read, so the
            // type id reflects the current context.
            StPushConfig.getInstance().parseConfig(mContext);

            params.put(APP_TYPE_ID, StPushConfig.getInstance().getAppTypeId());

            params.put(APP_CQID, NULL_STRING);

            params.put(APP_VER_INT, NULL_STRING);

            params.put(SOFT_NAME, NULL_STRING);

            params.put(HOST_PACKAGE, mContext.getPackageName());

            params.put(HOST_APP_KEY, ManifestUtils.getMetaData(mContext, "STPUSH_APP_KEY"));

            // Read into locals so the logged and the sent coordinates are the same values.
            String lat = BaseDeviceInfo.getLatitude(mContext);

            String lng = BaseDeviceInfo.getLongitude(mContext);

            LogUtils.e("STLOG_baseStation>>lat>>" + lat + "\tlng>>" + lng);

            params.put(LAT, lat);

            params.put(LNG, lng);

            params.put(POSITION, NULL_STRING);

            params.put(PROVINCE, BaseDeviceInfo.getAdminArea(mContext));

            params.put(CITY, BaseDeviceInfo.getLocality(mContext));

            params.put(COUNTRY, BaseDeviceInfo.getCountry(mContext));

            params.put(OS_VERSION, DeviceInfoUtils.getOsVersion());

            params.put(DEVICE_BRAND, Build.BRAND);

        } catch (Throwable e) {

            PLogger.e(e.getMessage());

        }

        // blank values are sent as the literal "null"
        for (Map.Entry<String, String> entry : params.entrySet()) {

            // setValue changes no structure, so rewriting values during entrySet iteration is
            // allowed on LinkedHashMap.
            if (EmptyUtils.isEmpty(entry) || !EmptyUtils.isBlank(entry.getValue())) {

                continue;

            }

            entry.setValue(NULL_STRING);

        }

        LogUtils.e("STLOG_".concat(String.valueOf(params)));

        return params;
    }


    // joins the version name parts as two-digit numbers, e.g. "1.2.7" -> "010207"
    public static String formatVersionCode(Context context) {

        if (EmptyUtils.isEmpty(context)) {

            return "";

        }

        String result = "";

        String[] version = StringUtils.split(ManifestUtils.getVersionName(context), ".");

        for (String s : version) {

            // Each part is padded to at least two digits and non-numbers count as 0, so
            // "2.10.beta" gives "021000", while "1.100" gives "01100" because wider parts are not
            // cut.
            result += String.format("%1$02d", NumberUtils.toInt(s, 0));

        }

        return result;
    }

    public static String getYueyuFlag(){

        return com.my.sdk.stpush.internal.state.PushState.getYueyuFlag();

    }

    public static void fillRequest(HttpParams request){

        if (EmptyUtils.isEmpty(request)) {

            return;

        }

        // Entries with blank keys are skipped; values are copied as buildParams left them.
        LinkedHashMap<String, String> params = buildParams();

        if (!EmptyUtils.isEmpty(params)) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                if (EmptyUtils.isEmpty(entry)) {

                    continue;

                }

                String key = entry.getKey();

                String value = entry.getValue();

                if (EmptyUtils.isBlank(key)) {

                    continue;

                }

                request.put(key, value);

            }

        }

    }

    public static void fillMap(Map<String, Object> map){

        // Only a null map is rejected; an empty map is filled, and keys already present are
        // overwritten by Map.put.
        if (map == null) {

            return;

        }

        LinkedHashMap<String, String> params = buildParams();

        if (!EmptyUtils.isEmpty(params)) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                if (EmptyUtils.isEmpty(entry)) {

                    continue;

                }

                String key = entry.getKey();

                String value = entry.getValue();

                if (EmptyUtils.isBlank(key)) {

                    continue;

                }

                map.put(key, value);

            }

        }

    }

    public static String getScreenSize(Context context) {

        // Formats width and height in pixels joined by "*", so 1080 and 2340 give "1080*2340"; an
        // empty context gives an empty string.
        return EmptyUtils.isEmpty(context) ? "" : (context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels);

    }

}
