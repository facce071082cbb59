/*
 * Declares the operations of a push-messaging client: setup and registration with an app key,
 * secret and result callback; tag, alias and account binding; turning push off, on or back on;
 * reconnecting; and reporting events as JSON objects. Notification settings and status results
 * come back through the imported callback interfaces. getRegistrationId is the only method here
 * that returns a value.
 */
package app.sdk.core;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.List;

import org.json.JSONObject;

public interface PushApi {

    /**
     * No-argument form; the overload further down takes the context, key, secret, extra JSON and
     * result callback explicitly.
     */
    void register();

    void requestPermission();

    void unregister();

    /**
     * Takes the same callback type as setNotificationCallBack below.
     */
    void setPushCallback(ISetAppNotificationCallBackService callback);

    void setNotificationCallBack(ISetAppNotificationCallBackService service);
    /**
     * setTags api
     */
    void setTags(List<Integer> tags, int tagTypes, int flags, int needResult, int needBindTagCallback,JSONObject extra);

    /**
     * setAlias api
     */
    void setAlias(List<Integer> aliases, int aliasType, int spType, int isShowStatus, int securityCheck);
    /**
     * setAccount api
     */
    void setAccount(String aliases);

    /**
     * getRegisterID API
     */
    String getRegistrationId();

    @Deprecated
    void setLogLevel(int level);

    /**
     * disablePushTemporarily api
     */
    void disablePush();

    /**
     * enablePushTemporarily api
     */
    void enablePush();

    /**
     * pausePush
     */
    @Deprecated
    void pausePush();

    /**
     * restartPush
     */
    void restartPush();

    void register(Context context, String appKey, String appSecret, JSONObject jsonObject, ICallBackResultService mRegisterCallback);
    void clearAll();

    void reportOpen(JSONObject jsonObject);

    void reportMessage(JSONObject jsonObject);

    @Deprecated
    void reportStatus(int type, JSONObject jsonObject);

    void reportResult(JSONObject jsonObject);

    void reportEvent(JSONObject jsonObject);

    void reportRequest(JSONObject jsonObject);

    void reportPayload(JSONObject jsonObject);

    @Deprecated
    void reportDebug(JSONObject jsonObject);

    void reportToken(JSONObject jsonObject);

    /**
     * 获取应用通知状态
     */
    void queryNotificationStatus(IGetAppNotificationCallBackService callBackService);
    void reportNotification(JSONObject jsonObject);

    void reconnect();
    /**
     * 初始化
     */
    void init(Context context,String appKey,String appSecret, ICallBackResultService callBackService);
}
