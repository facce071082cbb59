/*
 * Holds the vendor push token, uploads it with the client id once SessionManager has a config, and
 * hands it to TokenListeners. updateToken keeps the token and waits on SessionManager;
 * refreshToken sends it, marks it ready and notifies. A listener added before then is queued and
 * hears onToken from each refresh or onReady from finish. One added after gets the ready token or
 * onReady at once and is not kept. clearToken resets the in-memory state, so later listeners are
 * queued again.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;

import com.my.sdk.core.http.call.HttpCall;
import com.my.sdk.core.http.callback.adapter.CallbackAdapter;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThirdTokenRegister {

    private static final String LOG_TAG = "STLOG_StPushThirdTokenRegister ";
    private static ThirdTokenRegister instance;
    private CopyOnWriteArrayList<TokenListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The token last uploaded and sent to listeners, which late listeners get; thirdToken below is
     * the latest one passed to updateToken.
     */
    private String syncedToken = "";
    private String thirdToken = "";
    private final java.util.concurrent.atomic.AtomicBoolean tokenReady = new java.util.concurrent.atomic.AtomicBoolean(false);
    private final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);

    private ThirdTokenRegister() {
    }

    public static ThirdTokenRegister getInstance() {
        if (null == instance) {
            synchronized (ThirdTokenRegister.class) {
                if (null == instance) {
                    instance = new ThirdTokenRegister();
                }
            }
        }
        return instance;
    }

    /**
     * unregister(recycle)
     *
     * @param mListener mListener
     */
    public synchronized void removeListener(TokenListener mListener) {
        if (EmptyUtils.isEmpty(listeners) || mListener == null) {
            return;
        }
        listeners.remove(mListener);
    }

    /**
     * Sets finished before notifying, so listeners added afterwards get onReady at once; queued
     * listeners stay listed and a later refreshToken tells them again.
     */
    public void finish() {
        finished.set(true);
        notifyReady();
    }

    public synchronized void clearListeners() {
        if (EmptyUtils.isEmpty(listeners))
            return;
        listeners.clear();
    }

    /**
     * registration listener
     *
     * @param mListener TokenListener
     */
    public synchronized void addListener(TokenListener mListener) {
        if (EmptyUtils.isEmpty(mListener))
            return;
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        // A ready token takes priority over finished: such a listener gets onToken and not
        // onReady.
        if (tokenReady.get()) {
            mListener.onToken(syncedToken);
        } else {
            if (finished.get()) {
                mListener.onReady();
            } else {
                listeners.add(mListener);
            }
        }
    }

    private synchronized void notifyReady() {
        Iterator<TokenListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TokenListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onReady();
        }
    }

    /**
     * device registration
     *
     * @param context   context
     * @param pushType the third-party obtained vendor
     */
    public void updateToken(final Context context, final int pushType, String token) {
        // A missing context or blank token clears the state instead of registering.
        if (EmptyUtils.isEmpty(context) || EmptyUtils.isBlank(token)) {
            clearToken(context);
            return;
        }
        thirdToken = token;
        LogUtils.e(LOG_TAG + "ThirdToken" + thirdToken);
        // One-shot listener: on its first onConfig it removes itself and uploads. If
        // SessionManager already holds a usable config, that replay can run on this thread before
        // addListener returns. Errors and releases leave it registered, so it fires on a later
        // config.
        SessionManager.getInstance().addListener(new SessionManager.ConfigListener() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onConfig(PushConfig config) {
                unregister();
                refreshToken(context, pushType);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onReleased() {

            }

            private void unregister() {
                SessionManager.getInstance().removeListener(this);
            }
        });
    }

    public void refreshToken(Context context, int pushType) {
        if (EmptyUtils.isEmpty(context) || EmptyUtils.isBlank(thirdToken)) {
            clearToken(context);
            return;
        }
        String cid = PushSettings.getInstance().getCid(context);
        // Without a network it returns before marking the token ready, so queued listeners keep
        // waiting.
        if (NetworkUtils.isNoNetwork(context)) {
            return;
        }
        String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String packageName = context.getPackageName();
        String connected = NetworkUtils.isWifiConnected(context) ? "1" : "0";
        PushConfigModel.getInstance().updateThirdToken(connected, pushType, thirdToken, packageName, cid, appKey, new CallbackAdapter<String, Boolean>() {
            @Override
            public void onSuccess(Boolean success, String json, HttpCall<String, Exception> call) {
                LogUtils.e(LOG_TAG + "refreshTokenResult>>" + success);
                // Only an upload the server confirms is persisted.
                if (success) {
                    PreferenceStore.saveToken(context, thirdToken);
                }
            }
        });
        // The token is marked ready and sent to listeners right after the request is issued,
        // without waiting for the server's answer.
        tokenReady.set(true);
        syncedToken = thirdToken;
        notifyToken();
    }

    private synchronized void notifyToken() {
        // Listeners stay in the list after onToken, so each refresh notifies them again.
        Iterator<TokenListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TokenListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onToken(syncedToken);
        }
    }

    /**
     * Clears both in-memory tokens, so no listener is handed a token. With a context, the
     * persisted token is overwritten with the empty value.
     */
    private void clearToken(Context context) {
        syncedToken = "";
        thirdToken = "";
        // With tokenReady false, later addListener calls queue the listener instead of handing it
        // the empty token.
        tokenReady.set(false);
        if (!EmptyUtils.isEmpty(context)) {
            PreferenceStore.saveToken(context, syncedToken);
        } else {
            finished.set(false);
        }
    }

    public static abstract class TokenListener {

        /**
         * Optional; the default ignores the finish signal.
         */
        public void onReady() {
        }

        public abstract void onToken(String token);
    }
}
