/*
 * Answers a params request from stored values, with no network call: the channel from
 * PreferenceStore, the client id from PushSettings, and the postback flag from StorageHelper.
 * fetch calls the callback three times in a fixed order, so a callback can rely on the verify
 * answer coming after the first params and the collect info coming last.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;
import com.my.sdk.stpush.business.analytics.stats.callback.ParamsCallback;
import com.my.sdk.stpush.business.analytics.stats.callback.ParamsFetcher;
import com.my.sdk.stpush.business.analytics.stats.util.StatsLogger;
import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;
import com.my.sdk.stpush.common.inner.PushSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first params from what the install holds: its channel is the app's original qid
 * (PushSdkConfig), it is verified once it has a client id, and a postback is due until one was
 * sent.
 */
public class FirstParamsFetcher implements ParamsFetcher {
    private final Context context;

    public FirstParamsFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetch(ParamsCallback callback) {
        // A blank stored value means there are no first params.
        String channel = PreferenceStore.getString(context, "com_my_sdk_stpush_app_qid_origin");
        try {
            if (EmptyUtils.isBlank(channel)) {
                callback.onGetFirstParamsFail();
            } else {
                // e.g. channel "abc" gives the JSON text {"channel":"abc"}.
                callback.onGetFirstParamsSuccess(new JSONObject().put("channel", channel).toString());
            }
        } catch (JSONException e) {
            callback.onGetFirstParamsFail();
        }
        // Verification only checks whether a client id exists; nothing is sent.
        if (EmptyUtils.isBlank(PushSettings.getInstance().getCid(context))) {
            callback.onVerifyFail();
        } else {
            callback.onVerifySuccess();
        }
        // The flag defaults to true, so "1" is reported until PostbackReporter stores false after
        // a sent postback; after that it is "0". onGetCollectInfoFail is never called here.
        callback.onGetCollectInfoSuccess(StorageHelper.getBoolean(context, StatsConstants.needPostbackKey, true) ? "1" : "0");
    }

    @Override
    public void onInstallInfoReady() {
        // Only logs; nothing else happens on this call.
        StatsLogger.debug("install info ready");
    }
}
