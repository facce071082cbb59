/*
 * Singleton that keeps one push socket connection. start checks the push switch, the network and
 * the local config, fetches the server's socket config over HTTP, then connects. mIsConnecting
 * blocks overlapping fetches and mIsConnected blocks a second connect. On connection it sends a
 * signed frame carrying the app key, client id and timestamp, plus an offline-message request.
 * Each incoming frame is then routed by header code: offline and online batches go to the message
 * queue, the offline end key is kept as the next start key, and the pulse and feed codes drive the
 * heartbeat.
 */
package com.my.sdk.stpush.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.sdk.core.http.callback.request.RequestCallback;
import com.my.sdk.core.http.response.Response;
import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.OkSocketOptions;
import com.my.sdk.core.socket.client.sdk.client.action.SocketActionAdapter;
import com.my.sdk.core.socket.client.sdk.client.connection.ConnectionManager;
import com.my.sdk.core.socket.client.sdk.client.connection.DefaultReconnectManager;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PulseMsg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.SocketMsg;
import com.my.sdk.stpush.common.inner.Constants;
import com.my.sdk.stpush.common.inner.MsgQueueManager;
import com.my.sdk.stpush.common.inner.PushManager;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.common.inner.register.PushConfigModel;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.init.PushSdk;
import com.my.sdk.stpush.net.parse.MsgParser;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vendor.net.socket.sdk.base.client.core.manager.PulseManager;
import vendor.net.socket.sdk.base.client.core.manager.action.ActionDispatcher;
import vendor.net.socket.sdk.base.client.entry.SocketClient;
import vendor.net.socket.sdk.base.support.log.SocketLog;

public class SocketManager {

    private static final String LOG_TAG = "STLOG_SocketManager ";

    /**
     * Created lazily by getInstance; all state below belongs to this single instance.
     */
    private static SocketManager sInstance;

    private OkSocketOptions mOptions;
    private ConnectionManager mClient;
    private SocketActionAdapter mSocketActionAdapterWrapper;
    private ConnectionInfo mInfo;

    /**
     * The last endkey from an offline reply, sent as startkey in the next offline request; it is
     * null until the first reply sets it.
     */
    private String mStartKey;
    private final int MAX_RETRY = 3;
    /**
     * Counts consecutive failed offline replies; only retryOfflineRequest changes it.
     */
    private int retryCount = 0;
    /**
     * Set when a config fetch starts. Cleared when the fetch fails, when it returns an invalid
     * config, or by checkDisabled.
     */
    private final AtomicBoolean mIsConnecting = new AtomicBoolean(false);
    /**
     * Set at the end of connect and cleared only by checkDisabled.
     */
    private final AtomicBoolean mIsConnected = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so socket callbacks posted through it run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private SocketManager() {
        initOptions();
    }

    private void initOptions() {
        SocketLog.setDebug(Constants.DEBUG);
        // Every client opened in connect shares these options: a 10-second connect timeout,
        // 2048-byte reads and writes, a pulse every 60000 ms, and ShortHeaderParser to read the
        // 8-byte header. The token below posts each callback task to mHandler, so adapter
        // callbacks run on the main thread.
        mOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new DefaultReconnectManager())
                .setConnectTimeoutSecond(10)
                .setReadPackageBytes(2048)
                .setWritePackageBytes(2048)
                .setPulseFrequency(60000L)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable task) {
                        mHandler.post(task);
                    }
                })
                .setReaderProtocol(new ShortHeaderParser())
                .build();
    }

    public static SocketManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (SocketManager.class) {
                if (sInstance == null) {
                    sInstance = new SocketManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 对外统一入口
     */
    public void start(Context context, PushConfig pushConfig) {
        // When push is off, checkDisabled also tears down any open connection before start
        // returns.
        if (checkDisabled(context)) {
            return;
        }
        if (EmptyUtils.isEmpty(context) || PushConfig.isInvalidClientConfig(pushConfig)) {
            return;
        }
        fetchConfigAndConnect(context, pushConfig);
    }

    private void fetchConfigAndConnect(final Context context, final PushConfig oldConfig) {
        if (checkDisabled(context)) {
            return;
        }
        if (NetworkUtils.isNetworkUnavailable(context)) {
            return;
        }
        if (EmptyUtils.isEmpty(context) || PushConfig.isInvalidClientConfig(oldConfig)) {
            return;
        }
        // A fetch already in flight wins. This check only saves work; the compareAndSet below
        // settles races.
        if (mIsConnecting.get()) {
            return;
        }
        LogUtils.e(LOG_TAG + "getBusinessSocketConfig");
        final String cid = PushSettings.getInstance().getCid(context);
        if (NetworkUtils.isNetworkUnavailable(context)) {
            return;
        }
        // The config request uses the package name as channel, the stored cid and the
        // STPUSH_APP_KEY manifest value.
        String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String channel = context.getPackageName();
        // Marks the request as in flight, before it can answer. Later calls, and a call that got
        // here at the same time, return early until a callback clears the flag.
        if (!mIsConnecting.compareAndSet(false, true)) {
            return;
        }
        PushConfigModel.getInstance().requestPushConfig(channel, cid, appKey, new RequestCallback<String, PushConfig>() {
            @Override
            public void onSuccess(PushConfig result, String extraData, Response<String, Exception> response) {
                // An unusable server config releases the flag so that a later start can retry.
                if (PushConfig.isInvalidServerConfig(result)) {
                    mIsConnecting.set(false);
                    return;
                }
                // The server config becomes remoteConfig and the caller's config becomes
                // localConfig.
                connect(context, result, oldConfig);
            }

            @Override
            public void onFail(String info, String extraData, Response<String, Exception> response, Exception e) {
                // Any request failure also releases the flag.
                mIsConnecting.set(false);
            }
        });
    }

    /**
     * Returns true when push is switched off. In that case it disconnects the client, unregisters
     * the adapter and clears both flags, so a later start can fetch and connect again.
     */
    private boolean checkDisabled(Context context) {
        boolean isPushEnabled = PushManager.getInstance().isPushEnabled(context);
        if (!isPushEnabled) {
            if (!EmptyUtils.isEmpty(mClient)) {
                mClient.disconnect();
                // 注销 SocketActionAdapter 适配器
                if (!EmptyUtils.isEmpty(mSocketActionAdapterWrapper)) {
                    mClient.unregisterReceiver(mSocketActionAdapterWrapper);
                }
            }
            mIsConnecting.set(false);
            mIsConnected.set(false);
        }
        return (!isPushEnabled);
    }

    private void connect(final Context context, PushConfig remoteConfig, final PushConfig localConfig) {
        // The switch is checked with the SDK's stored context, not the context passed in.
        if (checkDisabled(PushSdk.getInstance().getContext())) {
            return;
        }
        if (PushConfig.isInvalidServerConfig(remoteConfig) ||
                PushConfig.isInvalidClientConfig(localConfig)) {
            return;
        }
        // Further connects return here until checkDisabled clears the flag.
        if (mIsConnected.get()) {
            return;
        }

        // The adapter is built once and reused, so later connects keep the configs it was first
        // built with. Its primaryConfig is remoteConfig and its secondaryConfig is localConfig.
        if (EmptyUtils.isEmpty(mSocketActionAdapterWrapper)) {
            mSocketActionAdapterWrapper = new SocketActionWrapper(context, remoteConfig, localConfig) {
                @Override
                public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                    handleData(SocketManager.this, this, data);
                }

                @Override
                public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                }

                @Override
                public void onPulseSend(ConnectionInfo info, IPulseSendable pulse) {

                }

                @Override
                public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                    if (e != null) {
                        LogUtils.e(LOG_TAG + "异常断开(Disconnected with exception):" + e);
                    } else {
                        LogUtils.e(LOG_TAG + "正常断开(Disconnect Manually)");
                    }
                }

                @Override
                public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                    LogUtils.e(LOG_TAG + "onSocketConnectionFailed>>" + e);
                }

                @Override
                public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                    // Push may have been switched off while connecting; in that case checkDisabled
                    // disconnects instead of sending.
                    if (isDisabled(SocketManager.this, PushSdk.getInstance().getContext())) {
                        return;
                    }
                    if (EmptyUtils.isEmpty(getClient(SocketManager.this))) {
                        return;
                    }
                    // 连接成功后上报信息并拉取离线消息
                    String timestamp = SessionManager.getInstance().getTimestamp();
                    // The frame sent with PULSE_CODE holds the app key from the server config, the
                    // client id from the local one, the session timestamp as a number and its
                    // signature. NumberUtils.toLong gives 0 for unparsable text.
                    extras.clear();
                    extras.put("appkey", primaryConfig.getAppKey());
                    extras.put("clientid", secondaryConfig.getClientId());
                    extras.put("ts", NumberUtils.toLong(timestamp));
                    extras.put("sign", sign(timestamp));
                    getClient(SocketManager.this).send(SocketMsg.getSocketMsg(extras, SocketCodes.PULSE_CODE));
                    // The offline request follows right away, so each new connection pulls any
                    // backlog.
                    sendOfflineRequest(primaryConfig, secondaryConfig);
                }
            };
        }
        // NumberUtils.toInt gives 0 for a missing or non-numeric port.
        mInfo = new ConnectionInfo(remoteConfig.getHost(),
                NumberUtils.toInt(remoteConfig.getPort()));
        mClient = SocketClient.open(mInfo).option(mOptions);
        if (!EmptyUtils.isEmpty(mClient)) {
            // Unregistering before registering attaches the adapter to this client once, even if
            // it was already registered.
            mClient.unregisterReceiver(mSocketActionAdapterWrapper);
            mClient.registerReceiver(mSocketActionAdapterWrapper);
            mClient.connect();
        }
        // Set whether or not a client was opened; only checkDisabled clears it.
        mIsConnected.set(true);
    }

    private void sendOfflineRequest(PushConfig primaryConfig, PushConfig secondaryConfig) {
        if (EmptyUtils.isEmpty(mClient)) {
            return;
        }
        if (EmptyUtils.isEmpty(primaryConfig) || EmptyUtils.isEmpty(secondaryConfig)) {
            return;
        }
        // A fresh local map, separate from the adapter's shared extras. startkey tells the server
        // where the previous batch ended.
        Map<String, Object> extras = new HashMap<>();
        extras.clear();
        extras.put("appkey", primaryConfig.getAppKey());
        extras.put("clientid", secondaryConfig.getClientId());
        extras.put("startkey", mStartKey);
        mClient.send(SocketMsg.getSocketMsg(extras, SocketCodes.OFFLINE_CODE));
    }

    private void dispatchData(SocketActionWrapper socketActionAdapterWrapper, OriginalData originalData) {
        if (EmptyUtils.isEmpty(mClient) || EmptyUtils.isEmpty(socketActionAdapterWrapper) || EmptyUtils.isEmpty(originalData)) {
            return;
        }
        // Both code and body are read before routing. An unreadable header gives ERROR_CODE, which
        // falls to default and is ignored.
        short headerCode = socketActionAdapterWrapper.parseHeaderCode(originalData);
        String bodyData = socketActionAdapterWrapper.parseBody(originalData);
        LogUtils.e(LOG_TAG + "headerCode>>" + headerCode + "\nBodyData" + ">>" + bodyData);
        switch (headerCode) {
            // 透传消息
            case SocketCodes.OFFLINE_CODE:
                // A failed offline reply may trigger a resend and stop processing here.
                if (retryOfflineRequest(socketActionAdapterWrapper, bodyData)) {
                    return;
                }
                String endKey = parseEndKey(bodyData);
                // The reply's endkey becomes the next startkey; a reply without one sets it to
                // empty.
                mStartKey = endKey;
                // false marks these as offline messages.
                pushMessages(socketActionAdapterWrapper.context, bodyData, false);
                LogUtils.e(LOG_TAG + "OFFLINE_MSG" + ">>" + bodyData + "\nstartKeyHistory" + ">>" + mStartKey);
                break;
            case SocketCodes.ONLINE_CODE:
                LogUtils.e(LOG_TAG + "ONLINE_MSG" + ">>" + bodyData);
                pushMessages(socketActionAdapterWrapper.context, bodyData, true);
                break;
            case SocketCodes.PULSE_CODE:
                // 发送心跳包
                if (EmptyUtils.isEmpty(mClient)) {
                    return;
                }
                PulseManager pulseManager = mClient.getPulseManager();
                if (EmptyUtils.isEmpty(pulseManager)) {
                    return;
                }
                // A PULSE_CODE frame from the server makes the client send a PulseMsg through the
                // pulse manager at once.
                pulseManager.setPulseSendable(new PulseMsg()).pulse();
                LogUtils.e(LOG_TAG + "pulse");
                break;
            case SocketCodes.FEED_CODE:
                PulseManager socketDog = mClient.getPulseManager();
                if (EmptyUtils.isEmpty(socketDog)) {
                    return;
                }
                // A FEED_CODE frame only feeds the pulse manager; nothing is queued.
                socketDog.feed();
                LogUtils.e(LOG_TAG + "feed");
                break;
            default:
                break;
        }
    }

    private void pushMessages(Context applicationContext, String bodyData, boolean isOnLine) {
        // 收到服务器下发实时或离线信息，投递到Msgqueue队列
        try {
            // The expected body is an object whose "msgs" array holds messages, each read as a
            // string and parsed again. A non-JSON body queues nothing, and a JSONException on any
            // element ends the loop with the earlier messages already queued.
            JSONObject jsonObject = new JSONObject(bodyData);
            if (EmptyUtils.isEmpty(jsonObject)) {
                return;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("msgs");

            if (EmptyUtils.isEmpty(jsonArray) || jsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonString = jsonArray.optString(i);
                if (EmptyUtils.isBlank(jsonString)) {
                    continue;
                }
                jsonObject = new JSONObject(jsonString);
                if (EmptyUtils.isEmpty(jsonObject)) {
                    continue;
                }
                // MsgParser receives the element's JSON text, the value 1 and the online flag;
                // elements it cannot turn into a Msg are skipped.
                Msg msg = MsgParser.parse(jsonObject.toString(), 1, isOnLine);
                if (EmptyUtils.isEmpty(msg)) {
                    continue;
                }
                LogUtils.e(msg);
                MsgQueueManager.getInstance(applicationContext).enqueue(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as parseCode but for "endkey": it returns empty on blank input, invalid JSON or
     * a missing field.
     */
    private String parseEndKey(String bodyData) {
        if (EmptyUtils.isBlank(bodyData)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyData);
            return jsonObject.optString("endkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only when a resend was issued. retryCount is reset on success and when the
     * limit is hit. With MAX_RETRY 3, failures 1 and 2 resend, and failure 3 resets the count and
     * lets the body be processed.
     */
    private boolean retryOfflineRequest(SocketActionWrapper socketActionAdapterWrapper, String bodyData) {
        String code = socketActionAdapterWrapper.parseCode(bodyData);
        if (EmptyUtils.isEmpty(socketActionAdapterWrapper) || StringUtils.equals(code, SocketActionWrapper.CODE_OK)) {
            retryCount = 0;
            return false;
        }
        retryCount++;
        if (retryCount < MAX_RETRY) {
            sendOfflineRequest(socketActionAdapterWrapper.primaryConfig, socketActionAdapterWrapper.secondaryConfig);
            return true;
        }
        retryCount = 0;
        return false;
    }

    /**
     * 判断推送总开关，关闭时中断socket服务
     */
    public static boolean isDisabled(SocketManager socketManager, Context context) {
        return socketManager.checkDisabled(context);
    }

    /**
     * Returns the live flag, not a copy, so callers can read or reset the fetch guard.
     */
    public static AtomicBoolean getConnecting(SocketManager manager) {
        return manager.mIsConnecting;
    }

    /**
     * remoteConfig is the config the server sent, localConfig the one held before.
     */
    public static void connectSocket(SocketManager manager, Context context, PushConfig remoteConfig, PushConfig localConfig) {
        manager.connect(context, remoteConfig, localConfig);
    }

    /**
     * primaryConfig supplies the app key and secondaryConfig the client id.
     */
    public static void requestOfflineMessages(SocketManager manager, PushConfig primaryConfig, PushConfig secondaryConfig) {
        manager.sendOfflineRequest(primaryConfig, secondaryConfig);
    }

    /**
     * Entry point for the adapter's read callback; it forwards to dispatchData.
     */
    public static void handleData(SocketManager manager, SocketActionWrapper adapter, OriginalData data) {
        manager.dispatchData(adapter, data);
    }

    /**
     * Null until the first connect opens a client, and still set after checkDisabled disconnects
     * it.
     */
    public static ConnectionManager getClient(SocketManager manager) {
        return manager.mClient;
    }

    /**
     * The main-looper handler that also runs the socket callbacks.
     */
    public static Handler getMainHandler(SocketManager manager) {
        return manager.mHandler;
    }
}
