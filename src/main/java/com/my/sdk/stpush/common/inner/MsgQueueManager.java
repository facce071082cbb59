/*
 * Buffers incoming push messages and delivers them one at a time on the main thread. enqueue
 * reports each message, keeps only those that pass Msg.isNotFinal, orders them in the deque,
 * records them and posts MSG_PROCESS. Each MSG_PROCESS takes one message, shows it as a
 * notification or hands it to the penetrate callback, and posts MSG_PROCESS again. The loop idles
 * once fetchNextMsg returns null, which happens until the session config is ready, while push is
 * disabled or when the queue is empty.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CommonUtils;
import com.my.sdk.stpush.business.delivery.NotificationHelper;
import com.my.sdk.stpush.business.delivery.ReceiverNotifier;
import com.my.sdk.stpush.business.statistics.MsgStatusReporter;
import com.my.sdk.stpush.business.statistics.StatisticsManager;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息投递队列
 **/
public class MsgQueueManager {
    private static final String TAG = "STLOG_MsgQueueManager ";

    private Context context;
    /**
     * Capacity of the deque. Offers beyond 1000 waiting messages are refused.
     */
    private static final int MAX_QUEUE_SIZE = 1000;

    /**
     * Each MSG_PROCESS drives one delivery step of the loop.
     */
    private static final int MSG_PROCESS = 100;

    /**
     * handleMessage returns on this without reposting, which ends the loop until enqueue or config
     * readiness posts MSG_PROCESS.
     */
    private static final int MSG_IDLE = 101;
    //监视config的状态
    private AtomicBoolean configReady;
    //消息队列
    private BlockingDeque<Msg> msgQueue;
    //消息处理器
    private MsgHandler handler;
    // 已分发通知的消息 id 与类型
    private static Map<String, Integer> idMap = new HashMap<>(20000);

    /**
     * Keeps the application context rather than the caller's, and binds the handler to the main
     * looper.
     */
    private MsgQueueManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.configReady = new AtomicBoolean(false);
        this.msgQueue = new LinkedBlockingDeque<>(MAX_QUEUE_SIZE);
        this.handler = new MsgHandler(this.context);

    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MsgQueueManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (MsgQueueManager.class) {
                if (instance == null) {
                    instance = new MsgQueueManager(context);
                }
            }
        }
        return instance;
    }

    private static MsgQueueManager instance;

    /**
     * Runs on the main looper whatever thread enqueues, so every delivery happens on the main
     * thread.
     */
    public class MsgHandler extends Handler {
        private Context context;

        public MsgHandler(Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.e(TAG + "handleMessage msg");
            if (CommonUtils.isEmpty(msg)) {
                return;
            }
            if (msg.what == MSG_IDLE) {
                return;
            }
            Msg nextMsg = fetchNextMsg();
            if (CommonUtils.isEmpty(nextMsg)) {
                // 没有可处理的消息，停止循环
                handler.sendEmptyMessage(MSG_IDLE);
                return;
            }

            // Handles one message and then reposts, so each delivery takes its own turn of the
            // main loop.
            dealWithMsg(nextMsg);
            // 循环的关键
            handler.sendEmptyMessage(MSG_PROCESS);
        }

        /**
         * Status 0 is skipped. STATUS_NOTIFY records the id and type, then shows a notification.
         * Any other status goes to the penetrate-message callback.
         */
        private void dealWithMsg(Msg msgBean) {
            LogUtils.e(TAG + "dealWithMsg msg");
            if (CommonUtils.isEmpty(msgBean)) {
                return;
            }
            // 暂不处理
            if (msgBean.getStatus() == 0) {
                return;
            }
            if (msgBean.getStatus() == Msg.STATUS_NOTIFY) {
                // The static map is shared by every caller; a repeated id overwrites its type.
                idMap.put(msgBean.getMsgId(), msgBean.getMsgType());
                NotificationHelper.showNotification(context, msgBean);
                return;
            }
            LogUtils.e(TAG + "noticeSTPenetrateMessage msg");
            // 透传直接回调
            ReceiverNotifier.notifyPenetrateMessage(context, msgBean);
        }

    }

    /**
     * Returns the live shared map rather than a copy.
     */
    public static Map getIdMap() {
        return idMap;
    }

    /**
     * Until the config is ready, each call registers a listener and returns null, which idles the
     * loop. The ready callback sets the flag and restarts the loop; a config error or release
     * drops the listener, and the next call registers one again.
     */
    private synchronized Msg fetchNextMsg() {
        //获得可用的消息
        if (configReady.get()) {
            return takeMsg();
        }
        //监听config状态
        SessionManager.getInstance().addListener(new SessionManager.ConfigStateCallback() {
            @Override
            public void onConfigReady(PushConfig pushConfig) {
                unregister();
                configReady.set(true);
                handler.sendEmptyMessage(MSG_PROCESS);
            }

            @Override
            public void onConfigFailed() {
                unregister();
            }

            @Override
            public void onConfigError(String msg) {
                unregister();
            }

            @Override
            public void onConfigUnavailable() {
            }

            private void unregister() {
                SessionManager.getInstance().removeListener(this);
            }
        });
        return null;
    }


    /**
     * Empty entries are skipped; each remaining message goes through enqueue, which posts its own
     * MSG_PROCESS.
     */
    public synchronized void enqueueMsgs(List<Msg> msgs) {
        if (CommonUtils.isEmpty(msgs)) {
            return;
        }
        for (Msg msg : msgs) {
            if (CommonUtils.isEmpty(msg)) {
                continue;
            }
            enqueue(msg);
        }
    }

    /**
     * The status report runs before the isNotFinal check, so dropped messages are reported too.
     * MSG_PROCESS is posted even when nothing was queued.
     */
    public synchronized void enqueue(Msg msg) {
        if (CommonUtils.isEmpty(msg)) {
            return;
        }
        MsgStatusReporter.report("1", msg);
        if (CommonUtils.isEmpty(msgQueue)) {
            msgQueue = new LinkedBlockingDeque<>(MAX_QUEUE_SIZE);
        }

        try {
            // takeMsg reads from the head, so a message with retry count 2 waits at the tail while
            // others go to the front. Example: enqueue A, then B, both with retry count 0, and B
            // is delivered first.
            if (Msg.isNotFinal(msg)) {
                //直接抛弃,不处理
                return;
            } else if (msg.getRetryCount() == 2) {
                //重试次数
                msgQueue.offerLast(msg);
            } else {
                msgQueue.offerFirst(msg);
            }
            StatisticsManager.getInstance().recordMsg(msg);
        } catch (Exception e) {
            LogUtils.e(TAG + "msg queue is full");
        }

        if (CommonUtils.isEmpty(handler)) {
            handler = new MsgHandler(context);
        }
        handler.sendEmptyMessage(MSG_PROCESS);

        LogUtils.e(TAG + "put msg");
    }

    /**
     * Returns null while push is disabled or the queue is empty, which idles the loop. Both this
     * method and enqueue lock the same instance, so takeFirst never blocks after the empty check.
     */
    private synchronized Msg takeMsg() {
        if (!PushManager.getInstance().isPushEnabled(context)) {
            return null;
        }
        Msg msg = null;
        try {
            if (msgQueue.isEmpty()) {
                return null;
            }
            msg = msgQueue.takeFirst();
        } catch (Throwable e) {
            LogUtils.e(TAG + "msgqueue is empty ");
        }
        return msg;
    }


}
