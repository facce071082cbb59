/*
 * Turns action intents that carry a JSON payload into push-setting changes, tag and alias
 * requests, or statistics reports. dispatch reads the bundle's action data, parses it and picks a
 * handler by the action string. Network handlers build a parameter map and call requestConfig.
 * That method waits, through a one-shot SessionManager listener, for the session's PushConfig, and
 * sendHttpRequest then adds the client identity and the sn and sends the request through
 * ActionManager. The parsed reply reaches a ResultCallback. For tag and alias actions it ends in
 * sendCmdMessage, which delivers a command message of the matching class with the sn and a
 * normalized result code.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core.http.client.callback.RequestCallback;
import com.my.sdk.core.http.response.HttpResult;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CommonUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.business.delivery.ReceiverNotifier;
import com.my.sdk.stpush.business.statistics.StatisticsManager;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.common.inner.action.ActionManager;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;
import com.my.sdk.stpush.netparams.ApiUrls;
import com.my.sdk.stpush.netparams.RequestParams;
import com.my.sdk.stpush.support.util.JsonUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置分发
 **/
public final class ActionDispatcher {
    private static final String TAG = "STLOG_DispatchActionManagerConfig ";

    /**
     * Sends the raw "json_key_tag" string as "tags" to the unset-tags URL and answers with an
     * UnBindTagsCmdMessage carrying code 0 or the failure code. The sn used in the callbacks is
     * the callback's argument, which on success is the sn the server echoed back, not the local
     * variable.
     */
    private synchronized void unbindTags(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String sn = jsonObject.optString("json_key_sn");
        String tag = jsonObject.optString("json_key_tag");
        LogUtils.e(TAG + "sn>>" + sn + "\ntag>>" + tag);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tags", tag);

        requestConfig(context, ApiUrls.unsetTagsUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data, String sn) {
                sendCmdMessage(context, sn, 0, UnBindTagsCmdMessage.class);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, UnBindTagsCmdMessage.class);
            }
        });
    }

    /**
     * Instances come only from getInstance.
     */
    private ActionDispatcher() {
    }

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static ActionDispatcher instance;

    /**
     * Every handler returns early on this, so a missing context or payload produces no request and
     * no command message.
     */
    private synchronized boolean isEmptyArgs(Context context, JSONObject jsonObject) {
        return CommonUtils.isEmpty(context) || CommonUtils.isEmpty(jsonObject);
    }

    /**
     * Asks the server to change the push state and stores the new value locally only after the
     * server accepts it. A failure leaves the stored preference unchanged and reports nothing. A
     * blank value is ignored.
     */
    private synchronized void setPushSwitch(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        final String pushSwitch = jsonObject.optString("json_key_push_switch");
        if (CommonUtils.isBlank(pushSwitch)) {
            return;
        }
        // Example: "0" makes the flag false and sends operate "1". Any other value, such as "1",
        // makes it true and sends operate "0".
        final boolean isClosePushSwitch = !StringUtils.equals(pushSwitch, "0");
        LogUtils.e(TAG + "pushSwitch>>" + pushSwitch);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("operate", isClosePushSwitch ? "0" : "1");

        // No sn is passed, because this action reports no command message.
        requestConfig(context, ApiUrls.setSilentUrl, paramsMap, "", new ResultCallback<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data, String sn) {
                PreferenceStore.savePushSwitch(context, pushSwitch);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
            }
        });
    }

    /**
     * Sends an empty parameter map, so the request carries only the fields sendHttpRequest adds,
     * and replies with a QueryAliasCmdMessage.
     */
    private synchronized void queryAliases(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        final String sn = jsonObject.optString("json_key_sn");
        boolean isSelfAlias = !StringUtils.equals(jsonObject.optString("json_key_self"), "0");
        LogUtils.e(TAG + "sn>>" + sn + "\nself>>" + isSelfAlias);

        Map<String, Object> paramsMap = new HashMap<>();

        requestConfig(context, ApiUrls.getAliasUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {

            @Override
            public void onSuccess(JSONObject data, String sn) {
                // The "alias" JSON array becomes a list passed as the message's extra argument. If
                // data is empty, the extra is null.
                ArrayList alias = CommonUtils.isEmpty(data) ? null : JsonUtils.toList(data.optJSONArray("alias"));
                sendCmdMessage(context, sn, 0, QueryAliasCmdMessage.class, alias);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, QueryAliasCmdMessage.class);
            }
        });
    }

    /**
     * Works like queryAliases but uses the tags URL and the "tags" array, and replies with a
     * QueryTagsCmdMessage.
     */
    private synchronized void queryTags(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String sn = jsonObject.optString("json_key_sn");
        LogUtils.e(TAG + "sn>>" + sn);

        Map<String, Object> paramsMap = new HashMap<>();
        requestConfig(context, ApiUrls.getTagsUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {

            @Override
            public void onSuccess(JSONObject data, String sn) {
                ArrayList tags = CommonUtils.isEmpty(data) ? null : JsonUtils.toList(data.optJSONArray("tags"));
                sendCmdMessage(context, sn, 0, QueryTagsCmdMessage.class, tags);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, QueryTagsCmdMessage.class);
            }
        });
    }

    /**
     * setWakeUpApp compares against this value: a wake-up value equal to "0" stores false.
     */
    public static final String SWITCH_ON = "0";

    /**
     * Passes the statistics type and row id straight to StatisticsManager without a config or
     * network check. Unlike the other handlers, it is not synchronized.
     */
    private void reportPenetrateMsg(Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String penetrateMsgStaticsType = jsonObject.optString("json_key_penetrate_msg_statics_type");
        String symbolId = jsonObject.optString("json_key_penetrate_msg_statics_row_id");
        LogUtils.e(TAG + "penetrateMsgStaticsType>>" + penetrateMsgStaticsType + "\nsymbolId>>" + symbolId);
        StatisticsManager.getInstance().reportPenetrateMsg(context, penetrateMsgStaticsType, symbolId);
    }

    /**
     * Mirrors unbindTags against the set-tags URL, replying with a SetTagsCmdMessage.
     */
    private synchronized void setTags(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String sn = jsonObject.optString("json_key_sn");
        String tag = jsonObject.optString("json_key_tag");
        LogUtils.e(TAG + "sn>>" + sn + "\ntag>>" + tag);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tags", tag);

        requestConfig(context, ApiUrls.setTagsUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data, String sn) {
                sendCmdMessage(context, sn, 0, SetTagsCmdMessage.class);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, SetTagsCmdMessage.class);
            }
        });
    }

    /**
     * Stored locally with no server request. A blank value leaves the stored setting as it was,
     * and any non-"0" value stores true. The first log line runs even when the arguments are
     * empty.
     */
    private synchronized void setWakeUpApp(Context context, JSONObject jsonObject) {
        LogUtils.e(TAG + "setWakeUpApp");
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String wakeupApp = jsonObject.optString("json_key_wake_up_app");
        if (CommonUtils.isBlank(wakeupApp)) {
            return;
        }
        boolean needWakeUpApp = !StringUtils.equals(wakeupApp, SWITCH_ON);
        LogUtils.e(TAG + "needWakeUpApp>>" + wakeupApp);

        PreferenceStore.saveNeedWakeUpApp(context, needWakeUpApp);
    }

    /**
     * optInt yields 0 when a key is missing or not numeric, so an absent begin hour logs as 0.
     */
    private synchronized void setSilentTime(Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        int beginHour = jsonObject.optInt("json_key_set_silent_time_hour_begin");
        int duration = jsonObject.optInt("json_key_set_silent_time_duration");
        LogUtils.e(TAG + "beginHour>>" + beginHour + "\nduration>>" + duration);
    }

    /**
     * Sends "alias" to the unset-alias URL and answers with an UnBindAliasCmdMessage.
     */
    private synchronized void unbindAlias(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String alias = jsonObject.optString("json_key_alias");
        String sn = jsonObject.optString("json_key_sn");
        boolean isSelfAlias = !StringUtils.equals(jsonObject.optString("json_key_self"), "0");
        LogUtils.e(TAG + "alias>>" + alias + "\nsn>>" + sn + "\nself>>" + isSelfAlias);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("alias", alias);

        requestConfig(context, ApiUrls.unsetAliasUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data, String sn) {
                sendCmdMessage(context, sn, 0, UnBindAliasCmdMessage.class);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, UnBindAliasCmdMessage.class);
            }
        });
    }

    /**
     * Double-checked creation. Only the first caller that finds instance null inside the class
     * lock constructs it.
     */
    public static ActionDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActionDispatcher.class) {
                if (instance == null) {
                    instance = new ActionDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently when the context or bundle is empty, the action is blank, the action data
     * is blank or it is not valid JSON. Unknown actions fall through to default. The instance lock
     * covers only handler entry; replies arrive later in callbacks.
     */
    public synchronized void dispatch(Context context, Intent intent, Bundle bundle, String action) {
        if (isInvalidBundle(context, bundle) || CommonUtils.isBlank(action)) {
            return;
        }
        String actionData = bundle.getString("com_my_sdk_stpush_stp_action_data");
        if (CommonUtils.isBlank(actionData)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // A parse failure leaves jsonObject null, and the empty check below then ends
            // dispatch.
            jsonObject = new JSONObject(actionData);
        } catch (JSONException ex) {
        }
        if (CommonUtils.isEmpty(jsonObject)) {
            return;
        }
        // Matches the exact action strings; each case passes the parsed payload to one handler.
        switch (action) {
            case "com.my.sdk.stpush.action.stop":
                stopService(context);
                break;

            // 需要静默的时间段
            case "com.my.sdk.stpush.action.push_silent_time":
                setSilentTime(context, jsonObject);
                break;

            // 设置是否唤醒应用
            case "com.my.sdk.stpush.action.need_wake_up_app":
                setWakeUpApp(context, jsonObject);
                break;

            // 设置打标签
            case "com.my.sdk.stpush.action.push_tag_set":
                setTags(context, jsonObject);
                break;

            // 删除标签
            case "com.my.sdk.stpush.action.push_tag_delete":
                unbindTags(context, jsonObject);
                break;

            // 查询标签
            case "com.my.sdk.stpush.action.push_tag_query":
                queryTags(context, jsonObject);
                break;

            // 设置别名
            case "com.my.sdk.stpush.action.push_alias_bind":
                bindAlias(context, jsonObject);
                break;

            // 解除别名
            case "com.my.sdk.stpush.action.push_alias_unbind":
                unbindAlias(context, jsonObject);
                break;

            // 查询别名
            case "com.my.sdk.stpush.action.push_alias_query":
                queryAliases(context, jsonObject);
                break;

            // 关闭 / 打开push能力
            case "com.my.sdk.stpush.action.push_switch":
                setPushSwitch(context, jsonObject);
                break;
            // 上报穿透消息
            case "com.my.sdk.stpush.action.report_penetrate_msg":
                reportPenetrateMsg(context, jsonObject);
                break;
            default:
                break;
        }
    }

    /**
     * Sends "alias" to the set-alias URL and answers with a BindAliasCmdMessage using the echoed
     * or local sn.
     */
    private synchronized void bindAlias(final Context context, JSONObject jsonObject) {
        if (isEmptyArgs(context, jsonObject)) {
            return;
        }
        String alias = jsonObject.optString("json_key_alias");
        String sn = jsonObject.optString("json_key_sn");
        LogUtils.e(TAG + "alias>>" + alias + "\nsn>>" + sn);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("alias", alias);

        requestConfig(context, ApiUrls.setAliasUrl, paramsMap, sn, new ResultCallback<JSONObject, String>() {

            @Override
            public void onSuccess(JSONObject data, String sn) {
                sendCmdMessage(context, sn, 0, BindAliasCmdMessage.class);
            }

            @Override
            public void onFailure(int code, String msg, String sn) {
                sendCmdMessage(context, sn, code, BindAliasCmdMessage.class);
            }
        });
    }

    /**
     * Returns on an empty context and otherwise only logs.
     */
    private synchronized void stopService(Context context) {
        if (CommonUtils.isEmpty(context)) {
            return;
        }
        LogUtils.e(TAG + "stopService");
    }

    /**
     * Valid only when both the context and the bundle pass CommonUtils.isEmpty.
     */
    private synchronized boolean isInvalidBundle(Context context, Bundle bundle) {
        return CommonUtils.isEmpty(context) || CommonUtils.isEmpty(bundle);
    }

    /**
     * Generic failure code. sendCmdMessage also uses it in place of any non-zero code of 100000 or
     * below.
     */
    public static final int CODE_ERROR = 100001;
    /**
     * Reported when requestConfig finds no network connection.
     */
    public static final int CODE_NET_UNAVAILABLE = 100002;

    /**
     * Normalizes the code: 0 and codes above 100000 pass unchanged, and everything else becomes
     * CODE_ERROR. Example: 0 stays 0, 100002 stays 100002, and 404 or -1 becomes 100001. The code
     * is stored as a string, and the extra values are forwarded unchanged to ReceiverNotifier.
     */
    private synchronized void sendCmdMessage(Context context, String sn, int code, Class clazz, Object... obj) {
        code = code == 0 || code > 100000 ? code : CODE_ERROR;

        LogUtils.e(TAG + "sn>>" + sn + "\ncode>>" + code + "\nextra>>" + Arrays.toString(obj));
        Msg msgBean = new Msg();
        msgBean.setSn(sn);
        msgBean.setCode(code + "");
        ReceiverNotifier.notifyCmdMessage(context, msgBean, clazz, obj);
    }

    /**
     * The context, url and network checks report failure to the callback at once, on the calling
     * thread, with the caller's sn. Otherwise the request waits until SessionManager reports a
     * config state. Failure maps to 100006 with an empty message, and an error maps to 100004 with
     * the session's message.
     */
    private synchronized void requestConfig(
            final Context context,
            final String url,
            final Map<String, Object> paramsMap,
            final String sn,
            final ResultCallback<JSONObject, String> callback) {
        if (CommonUtils.isEmpty(context) || CommonUtils.isBlank(url)) {
            notifyError(callback, CODE_ERROR, "context or url maybe null!!!", sn);
            return;
        }
        // 检查网络状态
        if (!CommonUtils.isNetConnected(context)) {
            notifyError(callback, CODE_NET_UNAVAILABLE, "net not connected", sn);
            return;
        }
        SessionManager.getInstance().addListener(new SessionManager.ConfigCallback() {
            @Override
            public void onConfigReady(PushConfig pushConfig) {
                // The listener removes itself before acting, so each config event is handled once
                // and later events do not resend this request.
                unregister();
                if (PushConfig.isIllegal(pushConfig)) {
                    notifyError(callback, CODE_ERROR, "pushConfig Illegal", sn);
                    return;
                }
                sendHttpRequest(context, pushConfig, url, paramsMap, sn, callback);
            }

            @Override
            public void onConfigFailed() {
                unregister();
                notifyError(callback, 100006, "", sn);
            }

            @Override
            public void onConfigError(String msg) {
                unregister();
                notifyError(callback, 100004, msg, sn);
            }

            private void unregister() {
                SessionManager.getInstance().removeListener(this);
            }
        });
    }

    /**
     * Checks its arguments again because it is reached from the config callback. The caller's map
     * is filled in place rather than copied. The identity keys are put after
     * RequestParams.fillMap, so their values replace any keys of the same name that it added.
     */
    private synchronized void sendHttpRequest(Context context,
                                              PushConfig config,
                                              final String url,
                                              Map<String, Object> paramsMap,
                                              final String sn,
                                              final ResultCallback<JSONObject, String> callback) {
        if (CommonUtils.isEmpty(context) || CommonUtils.isBlank(url)) {
            notifyError(callback, CODE_ERROR, "context or url maybe null!!!", sn);
            return;
        }
        if (PushConfig.isIllegal(config)) {
            notifyError(callback, CODE_ERROR, "pushConfig Illegal", sn);
            return;
        }
        Map<String, Object> transparent = paramsMap == null ? new HashMap<String, Object>() : paramsMap;
        RequestParams.fillMap(transparent);
        transparent.put("clientId", config.getClientId());
        transparent.put("customerAppKey", config.getCustomerAppKey());
        // The sn goes out as "callback", and parseResponse reads it back from the reply's data to
        // tag the result.
        transparent.put("callback", sn);
        transparent.put("ts", BaseDeviceInfo.getRequestId());
        // Both outcomes go to the ResultCallback: success through parseResponse, transport failure
        // straight to notifyError.
        ActionManager.getInstance().request(url, transparent, new RequestCallback<String, String>() {
            @Override
            public void onSuccess(String response, String tag, HttpResult<String, Exception> source) {
                parseResponse(callback, response);
            }

            @Override
            public void onFailure(String errMsg, String response, HttpResult<String, Exception> source, Exception e) {
                // A transport failure passes the raw response as the message and the request's sn.
                notifyError(callback, CODE_ERROR, response, sn);
            }

            // Success needs both a non-empty "data" object and code "0". A missing data object or
            // an unreadable answer reports the request's sn, a non-zero code the echoed sn.
            private void parseResponse(ResultCallback<JSONObject, String> callback, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    JSONObject data = json.optJSONObject("data");
                    if (CommonUtils.isEmpty(data)) {
                        notifyError(callback, CODE_ERROR, "", sn);
                        return;
                    }
                    String echoedSn = data.optString("callback");
                    // Example: {"code":"0","data":{"callback":"s1"}} calls onSuccess(data, "s1").
                    // The same reply with code "5" calls onFailure(100001, "", "s1").
                    if (StringUtils.equals(code, "0")) {
                        notifyResult(callback, data, echoedSn);
                        return;
                    }
                    notifyError(callback, CODE_ERROR, "", echoedSn);
                } catch (Exception e) {
                    LogUtils.e(e);
                    notifyError(callback, CODE_ERROR, CommonUtils.isEmpty(e) ? "" : e.toString(), sn);
                }
            }
        });
    }

    /**
     * A null callback drops the failure without notice.
     */
    private synchronized <T, Q> void notifyError(
            ResultCallback<T, Q> callback, int code, String msg, Q extra) {
        if (CommonUtils.isEmpty(callback)) {
            return;
        }
        callback.onFailure(code, msg, extra);
    }

    /**
     * A null callback drops the result without notice.
     */
    private synchronized <T, Q> void notifyResult(
            ResultCallback<T, Q> callback, T result, Q extra) {
        if (CommonUtils.isEmpty(callback)) {
            return;
        }
        callback.onSuccess(result, extra);
    }

    /**
     * In this class T is the reply's data object, and Q is the sn that pairs a reply with its
     * request.
     */
    public interface ResultCallback<T, Q> {
        void onSuccess(T result, Q extra);

        void onFailure(int code, String msg, Q extra);
    }

}
