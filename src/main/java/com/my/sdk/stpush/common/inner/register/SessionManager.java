/*
 * Runs the push SDK's client registration as one shared instance and passes each outcome on to
 * ConfigListeners. The first addListener fetches the server time and then, whatever that fetch's
 * outcome, requests the config with the cached client id. The answer is checked, copied into the
 * shared PushConfig and persisted, and listeners hear onFailure first, then onConfig, onError or
 * onReleased. Three flags carry state between calls: started marks that a registration began,
 * configFetched that a usable config is held, and pendingTimeSync that the last attempt ended, so
 * the next addListener may start another. Server time is kept as a stored server value plus the
 * boot-clock reading taken when it was stored.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;
import android.os.SystemClock;

import com.my.sdk.core.http.call.HttpCall;
import com.my.sdk.core.http.callback.adapter.CallbackAdapter;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;
import com.my.sdk.stpush.business.client.ClientIdHandler;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.init.PushSdk;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.math.NumberUtils;

public class SessionManager {

    private static final String LOG_TAG = "STLOG_StPushConfigRegister ";
    private static volatile SessionManager instance;
    /**
     * Copy-on-write, so each notify loop walks a snapshot and a listener may remove itself from
     * inside its own callback, as the one in ThirdTokenRegister does.
     */
    private CopyOnWriteArrayList<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This one object is passed, not copied, to every onConfig, so a listener keeps the same
     * instance that later processConfig and login calls fill in or clear.
     */
    private PushConfig config = new PushConfig();
    private final java.util.concurrent.atomic.AtomicBoolean configFetched = new java.util.concurrent.atomic.AtomicBoolean(false);
    /**
     * Set when an attempt ends (either answer, or no network); addListener takes it with getAndSet
     * so only one caller starts the next sync.
     */
    private final java.util.concurrent.atomic.AtomicBoolean pendingTimeSync = new java.util.concurrent.atomic.AtomicBoolean(false);
    /**
     * Once true it is never reset, so every addListener after the first takes the
     * late-registration path.
     */
    private final java.util.concurrent.atomic.AtomicBoolean started = new java.util.concurrent.atomic.AtomicBoolean(false);

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (null == instance) {
            synchronized (SessionManager.class) {
                if (null == instance) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * request config operator
     */
    private void startRequestCid() {
        // Reached from syncServerTime after the time request ends either way. The cached client id
        // is reused only while the manifest app key equals the key cached with it; on a change the
        // new key is cached and the stored id blanked, so the request goes out with an empty id.
        LogUtils.e(LOG_TAG + "requestCidStart");
        Context context = PushSdk.getInstance().getContext();
        if (EmptyUtils.isEmpty(context))
            return;
        String currentKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String cachedKey = PushSettings.getInstance().getCachedAppKey(context);
        String cachedCid = "";
        if (StringUtils.equals(currentKey, cachedKey)) {
            cachedCid = PushSettings.getInstance().getCid(context);
        } else {
            PushSettings.getInstance().setCachedAppKey(context, currentKey);
            PushSettings.getInstance().setCid(context, "");
        }
        // Without a network nothing is requested and no listener is told anything; the flag lets
        // the next addListener start the whole sync again.
        if (NetworkUtils.isNoNetwork(context)) {
            //no network
            pendingTimeSync.set(true);
            return;
        }
        String packageName = context.getPackageName();
        PushConfigModel.getInstance().requestConfig(packageName, cachedCid, currentKey, new CallbackAdapter<String, Type>() {
            @Override
            public void onSuccess(Type type, String json, HttpCall<String, Exception> call) {
                LogUtils.e(LOG_TAG + "requestConfig>>>onResponse msg " + json);
                // Every answer first sends onFailure to all listeners and only then the outcome;
                // ConfigStateCallback reports that first call as onConfigUnavailable.
                notifyFailure();
                processConfig(type);
                // Set after the outcome, on success too, so a later addListener that finds no
                // usable config starts a fresh sync instead of waiting.
                pendingTimeSync.set(true);
            }

            @Override
            public void onError(String code, String msg, HttpCall<String, Exception> call, Exception e) {
                LogUtils.e(LOG_TAG + "requestConfig>>>onError msg " + msg + " code " + code);
                notifyFailure();
                notifyError(msg);
                pendingTimeSync.set(true);
            }
        });
    }

    /**
     * get server time seconds
     *
     * @return seconds
     */
    public String getServerTimeSeconds() {
        // An unknown time comes back as "", which NumberUtils.toLong turns into 0, so this returns
        // "0" rather than ""; 1003500 ms gives "1003".
        long nowTimeSec = NumberUtils.toLong(getServerTimeMillis()) / 1000;
        return "" + nowTimeSec;
    }

    /**
     * get now server time millis
     *
     * @return millis
     */
    public String getServerTimeMillis() {
        Context context = PushSdk.getInstance().getContext();
        if (EmptyUtils.isEmpty(context))
            return "";
        long lastUrlTime = NumberUtils.toLong(
                PreferenceStore.getString(context, "com_my_sdk_stpush_time_url_time")
        );
        long realTime = NumberUtils.toLong(
                PreferenceStore.getString(context, "com_my_sdk_stpush_time_url_time_real")
        );
        // A missing or non-positive recorded real time yields "", and so does one recorded before
        // the last boot. elapsedRealtime is used because wall-clock changes do not move it; it
        // counts from boot.
        if (lastUrlTime < 0 || realTime <= 0 || realTime > SystemClock.elapsedRealtime())
            return "";
        //current time:server_time + (current_real_time - recorded_real_time)
        long nowServerTime = lastUrlTime + (SystemClock.elapsedRealtime() - realTime);
        // Worked case: stored server time 1000000 ms at boot clock 5000 ms, boot clock now 8000
        // ms, gives 1000000 + 3000 = 1003000.
        return nowServerTime + "";
    }

    /**
     * The server time in ms as the socket's auth frame carries it; "" while it is unknown.
     */
    public String getTimestamp() {
        return getServerTimeMillis();
    }

    /**
     * Registration state is kept: started stays true, so the next addListener takes the late path
     * and may get a replay of the held config.
     */
    public synchronized void clearListeners() {
        if (EmptyUtils.isEmpty(listeners)) return;
        listeners.clear();
    }

    /**
     * handle request config result
     *
     * @param type config bean
     */
    private void processConfig(Type type) {
        // Checks run in order: no answer gives onError, a blank client id gives onReleased, a
        // blank time value gives onError with an empty message; only past these is the shared
        // config filled.
        if (EmptyUtils.isEmpty(type)) {
            notifyError("config error finally!!!");
            return;
        }
        Context context = PushSdk.getInstance().getContext();
        if (EmptyUtils.isEmpty(context))
            return;
        String cid = type.getClientId();
        String timeUrl = type.getTimeUrl();
        if (EmptyUtils.isBlank(cid)) {
            //release
            notifyReleased();
            return;
        }
        if (EmptyUtils.isBlank(timeUrl)) {
            notifyError("");
            return;
        }
        config.setAppKey(ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
        config.setAppSecret(ManifestUtils.getMetaData(context, "STPUSH_APP_SECRET"));
        config.setClientId(cid);
        config.setTimeUrl(timeUrl);
        // A config that PushConfig judges complete or expired is cleared and reported as a release
        // or an error; configFetched is not set on either path.
        if (PushConfig.isComplete(config)) {
            PushConfig.clear(config);
            notifyReleased();
            return;
        }
        if (PushConfig.isExpired(config)) {
            PushConfig.clear(config);
            notifyError("");
            return;
        }
        //successfully created
        configFetched.set(true);
        // The id is persisted before listeners hear onConfig, so a listener reading
        // PushSettings.getCid, as ThirdTokenRegister.refreshToken does, gets this id.
        PushSettings.getInstance().setCid(context, cid);
        LogUtils.e(LOG_TAG + "requestCid>>>clientId " + cid);
        ClientIdHandler.onClientId(context, cid);
        // The config's time value replaces the one from the time request, paired with the boot
        // clock of now.
        saveTimeUrl(timeUrl);
        notifyConfig();
    }

    /**
     * record current server time url opening time
     * used for real-time extrapolation
     *
     * @param timeUrl time url
     */
    private void saveTimeUrl(String timeUrl) {
        // Both values are written together as strings; getServerTimeMillis reads them back as a
        // pair, the first as server milliseconds and the second as the boot-clock reading at the
        // time of storing.
        Context context = PushSdk.getInstance().getContext();
        if (EmptyUtils.isEmpty(context))
            return;
        if (EmptyUtils.isBlank(timeUrl))
            return;
        //current server time
        PreferenceStore.putString(context, "com_my_sdk_stpush_time_url_time", timeUrl);
        //current phone time
        PreferenceStore.putString(context, "com_my_sdk_stpush_time_url_time_real", SystemClock.elapsedRealtime() + "");
    }

    //failed notification
    private synchronized void notifyFailure() {
        // Synchronized like the other notifiers, so one fan-out does not interleave with another
        // or with add and remove; null entries are skipped.
        if (EmptyUtils.isEmpty(listeners))
            return;
        Iterator<ConfigListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ConfigListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onFailure();
        }
    }


    /**
     * error
     *
     * @param errorMsg errorMsg
     */
    private synchronized void notifyError(String errorMsg) {
        if (EmptyUtils.isEmpty(listeners))
            return;
        Iterator<ConfigListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ConfigListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onError(errorMsg);
        }
    }

    //releasing notification
    private synchronized void notifyReleased() {
        if (EmptyUtils.isEmpty(listeners))
            return;
        Iterator<ConfigListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ConfigListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onReleased();
        }
    }

    /**
     * register listener
     *
     * @param mListener mListener
     */
    public synchronized void addListener(ConfigListener mListener) {
        if (EmptyUtils.isEmpty(mListener)) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        //register later and re-notify
        if (started.get()) {
            listeners.add(mListener);
            if (configFetched.get() && !PushConfig.isExpired(config)) {
                notifyFailure();
                notifyConfig();
            } else {
                if (pendingTimeSync.getAndSet(false)) {
                    syncServerTime();
                }
            }
            return;
        }
        //first registration
        started.set(true);
        listeners.add(mListener);
        syncServerTime();
    }

    private void syncServerTime() {
        // Either outcome moves on to the config request; a failed time fetch leaves the earlier
        // stored time pair in place.
        fetchServerTime(new Callback<String>() {
            @Override
            public void onSuccess(String timeUrl) {
                LogUtils.e(LOG_TAG + "requestServerTs>>>onSuccess");
                startRequestCid();
            }

            @Override
            public void onFailure() {
                LogUtils.e(LOG_TAG + "requestServerTs>>>onSuccess");
                startRequestCid();
            }
        });
    }

    /**
     * config notification
     */
    private synchronized void notifyConfig() {
        LogUtils.e(config);
        if (EmptyUtils.isEmpty(listeners))
            return;
        Iterator<ConfigListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ConfigListener next = iterator.next();
            if (EmptyUtils.isEmpty(next))
                continue;
            next.onConfig(config);
        }
    }

    /**
     * unregister(recycled)
     *
     * @param mListener mListener
     */
    public synchronized void removeListener(ConfigListener mListener) {
        if (EmptyUtils.isEmpty(listeners) || mListener == null) {
            return;
        }
        listeners.remove(mListener);
    }

    /**
     * Drops the current config and registers again; the callback, when given, joins the listeners
     * and hears the outcome with them. Without a current config there is nothing to drop (a
     * registration is under way, or the next addListener starts one), so a relogin asked for by
     * the register answer itself cannot loop.
     */
    public synchronized void login(LoginCallback callback) {
        if (!configFetched.getAndSet(false)) {
            return;
        }
        LogUtils.e(LOG_TAG + "relogin");
        PushConfig.clear(config);
        if (callback != null) {
            // The callback is not removed here, so it stays among the listeners and also hears
            // later outcomes and replays until removeListener or clearListeners.
            listeners.add(callback);
        }
        // Cleared so an addListener during this sync does not start a second one.
        pendingTimeSync.set(false);
        syncServerTime();
    }

    /**
     * request the server time and store it
     *
     * @param callback callback
     */
    public synchronized void fetchServerTime(final Callback<String> callback) {
        PushConfigModel.getInstance().requestServerTime(new CallbackAdapter<String, String>() {
            @Override
            public void onSuccess(String timeUrl, String json, HttpCall<String, Exception> call) {
                // A blank time counts as failure: it is routed through onError, so nothing is
                // stored and the callback hears onFailure.
                if (EmptyUtils.isBlank(timeUrl)) {
                    onError("", "", call, null);
                    return;
                }
                saveTimeUrl(timeUrl);
                if (!EmptyUtils.isEmpty(callback)) {
                    callback.onSuccess(timeUrl);
                }
            }

            @Override
            public void onError(String code, String msg, HttpCall<String, Exception> call, Exception e) {
                super.onError(code, msg, call, e);
                if (!EmptyUtils.isEmpty(callback)) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * request callback
     */
    public static abstract class Callback<T> {
        public abstract void onSuccess(T value);

        public abstract void onFailure();
    }


    /**
     * config callback listener
     */
    public static abstract class ConfigListener {

        /**
         * Called before each outcome of a register answer and before each replayed onConfig; it
         * carries no reason.
         */
        public abstract void onFailure();

        /**
         * Receives the manager's shared PushConfig instance itself.
         */
        public abstract void onConfig(PushConfig consumerConfig);

        public abstract void onError(String error);

        public abstract void onReleased();
    }

    /**
     * config callback listener (onFailure optional)
     */
    public static abstract class SimpleConfigListener extends ConfigListener {
        @Override
        public void onFailure() {

        }
    }

    /**
     * A listener for a relogin's outcome.
     */
    public static abstract class LoginCallback extends SimpleConfigListener {
    }

    /**
     * A listener told only the outcome: the config (onConfigReady), an error (onConfigError) or a
     * release (onConfigFailed). The onFailure that comes before every outcome is not passed on.
     */
    public static abstract class ConfigCallback extends SimpleConfigListener {

        public abstract void onConfigReady(PushConfig pushConfig);

        public abstract void onConfigFailed();

        public abstract void onConfigError(String msg);

        /**
         * These overrides are final, so subclasses handle outcomes only through the onConfig
         * methods declared above.
         */
        @Override
        public final void onConfig(PushConfig consumerConfig) {
            onConfigReady(consumerConfig);
        }

        @Override
        public final void onError(String error) {
            onConfigError(error);
        }

        @Override
        public final void onReleased() {
            onConfigFailed();
        }
    }

    /**
     * A ConfigCallback that also hears that no config is available yet (the onFailure that comes
     * before every outcome).
     */
    public static abstract class ConfigStateCallback extends ConfigCallback {

        public abstract void onConfigUnavailable();

        @Override
        public final void onFailure() {
            onConfigUnavailable();
        }
    }
}
