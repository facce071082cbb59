/*
 * Gives SDK code one place for a context and for the stored registration values, which go through
 * PreferenceStore under fixed keys. The context falls back to the one PushSdk holds, so code such
 * as the request signer can get one before setAppContext is called. The singleton is created
 * lazily under the class lock.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.base.util.PreferenceStore;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.init.PushSdk;

/**
 * The push SDK's context and its stored registration: the app key the client id was issued under,
 * and the client id.
 */
public final class PushSettings {
    private static final String CACHED_APP_KEY = "com_my_sdk_stpush_app_key";
    private static final String CID = "com_my_sdk_stpush_cid";
    private static PushSettings instance;
    /**
     * volatile so a context set on one thread is seen by getAnyContext on another without locking.
     */
    private volatile Context appContext;

    private PushSettings() {
    }

    public static synchronized PushSettings getInstance() {
        if (instance == null) {
            instance = new PushSettings();
        }
        return instance;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    /**
     * The context set here, else the one the SDK was initialised with.
     */
    public Context getAnyContext() {
        // Can still return null when neither source has a context; signParams checks for that
        // case.
        return appContext != null ? appContext : PushSdk.getInstance().getContext();
    }

    public String getCachedAppKey(Context context) {
        return PreferenceStore.getString(context, CACHED_APP_KEY);
    }

    public void setCachedAppKey(Context context, String appKey) {
        PreferenceStore.putString(context, CACHED_APP_KEY, appKey);
    }

    public String getCid(Context context) {
        return PreferenceStore.getString(context, CID);
    }

    /**
     * Each setter writes straight to preferences, so values survive process restarts; the context
     * argument picks the preference store, independent of appContext.
     */
    public void setCid(Context context, String cid) {
        PreferenceStore.putString(context, CID, cid);
    }

    /**
     * The device id sent as "obatchid": the one BaseDeviceInfo gives.
     */
    public String getDeviceId(Context context) {
        return BaseDeviceInfo.getDeviceId(context);
    }
}
