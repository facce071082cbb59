/*
 * A transparent hand-off activity: each intent it receives, at creation or later, has its extras
 * logged one by one, and any non-empty "st_payload" string is passed with the code 104 to the
 * ThirdMsgManager singleton, after which the activity finishes itself.
 */
package com.my.sdk.stpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;

import java.util.Set;

/**
 * @Description: 虚拟推送
 */
public class VRevMsgAct extends Activity {

    private static final String TAG = "STLOG_" + VRevMsgAct.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate: ");
        handleIntent(getIntent());
    }

    /**
     * Routes re-delivered intents through the same handling as onCreate, so an instance that is
     * already running still forwards the new payload.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * @Description: 回调处理
     */
    private void handleIntent(Intent intent) {
        try {
            LogUtils.i(TAG, "handleIntent: it = " + intent);
            if (intent != null) {
                Bundle ext = intent.getExtras();
                LogUtils.i(TAG, "handleIntent: ext = " + ext);
                if (ext != null) {
                    Set<String> keys = ext.keySet();
                    for (String key : keys) {
                        LogUtils.i(TAG, "handleIntent: " + key + " = " + ext.get(key));
                    }
                }
                String payload = intent.getStringExtra("st_payload");
                LogUtils.i(TAG + "handleIntent: " + payload);
                // A missing extra gives null, which TextUtils.isEmpty treats like an empty string,
                // so nothing is forwarded.
                if (!TextUtils.isEmpty(payload)) {
                    ThirdMsgManager.getInstance().addNotifyPenetrateMsg(
                            getApplicationContext(), 104,
                            payload);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the finally block still runs.
            LogUtils.e(e.getMessage());
        } finally {
            // Finishing in finally closes the activity on every path unless it is already
            // destroyed.
            if (!ContextUtils.isDestroyed(VRevMsgAct.this)) {
                finish();
            }
        }
    }
}
