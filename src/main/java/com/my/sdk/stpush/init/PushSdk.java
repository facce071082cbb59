package com.my.sdk.stpush.init;

import android.content.Context;

import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.stpush.common.inner.PushInitializerBase;

public final class PushSdk extends PushInitializerBase<PushSdk> {

    private static PushSdk instance;

    public static PushSdk getInstance() {
        if (instance == null) {
            synchronized (PushSdk.class) {
                if (instance == null) {
                    instance = new PushSdk();
                }
            }
        }
        return instance;
    }

    private PushSdk() {
    }

    /**
     * 初始化自定义配置
     * @param stPushSdkConfig
     */
    public void init(Context context, PushSdkConfig stPushSdkConfig) {
        if (CheckUtils.isEmpty(context)) {
            throw new IllegalArgumentException("context maybe null!!!");
        }

        if (CheckUtils.isEmpty(stPushSdkConfig)) {
            throw new IllegalArgumentException("stPushSdkConfig maybe null!!!");
        }
        initialize(context.getApplicationContext(), stPushSdkConfig);
    }
}
