package com.my.sdk.stpush.business.notice.download;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.my.sdk.core.http.DownloadTask;
import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.download.Progress;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.core_framework.utils.FileUtils;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.business.progress.DownloadNotifier;
import com.my.sdk.stpush.common.bean.Msg;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * APK下载器
 *
 */
public class ApkDownloader {

    /**
     * 下载中的任务标识
     */
    private static ConcurrentHashMap<String,Boolean> downloadingFlags = new ConcurrentHashMap<>();

    /**
     * 当前文件的下载对象集合
     */
    private static ConcurrentHashMap<String,DownloadTask> downloadCalls = new ConcurrentHashMap<>();

    public static void cancel(Msg msg) {
        cancelTask(msg);
    }

    /**
     * 安装已经下载到本地的最新APK安装包
     *
     * @param context
     * @param msg
     */
    public static void installDownloaded(Context context, Msg msg) {
        String apkDir = NetworkUtils.getApkDir(context);
        File apkFile = new File(NetworkUtils.getApkDir(context), msg.getMsgType() + ".apk");
        try {
            if(!FileUtils.isDirExists(apkDir)) {
                return ;
            }

            //安装
            ApkInstaller.installApk(context, apkFile);

            DownloadNotifier.clearNotice(context, msg.getMsgType());

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 取消下载,并且直接取消通知业务
     *
     * @param context
     * @param msg
     */
    public static void cancelNotice(Context context, Msg msg) {
        cancelTask(msg);
        DownloadNotifier.updateProgress(context, msg, -1, true);
    }

    public static void startDownload(Context context, Msg msg) {
        //检测权限是否禁止了，如果禁止，直接取消此次升级通知
        if (CheckUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && CheckUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (CheckUtils.isEmpty(msg)) {
                return;
            }

            //检测当前是否已经存在下载中的任务
            if (!CheckUtils.isEmpty(downloadingFlags) && Boolean.TRUE.equals(downloadingFlags.get("" + msg.getMsgType()))) {
                return;
            }

            doDownload(context, msg);

        } else {
            DownloadNotifier.onPermissionDenied(context);

            Toast.makeText(context,"下载失败,请检查存储权限是否开启",Toast.LENGTH_SHORT).show();
        }
    }

    private static void doDownload(final Context context, final Msg msg) {
        if (!CheckUtils.isEmpty(msg) && !CheckUtils.isEmpty(context)&& !CheckUtils.isBlank(msg.getDownloadUrl())) {
            //开始下载
            currentCall = HttpClient.INSTANCE.downloadFile(msg.getDownloadUrl())
                    .folder(NetworkUtils.getApkDir(context))
                    .fileName(msg.getMsgType() + ".apk")
                    .progressListener(new Progress.Listener() {
                        @Override
                        public void onProgress(int totalProgress, long downloadedBytes, long totalBytes) {
                            DownloadNotifier.updateProgress(context,msg,totalProgress,false);
                        }
                    })
                    .start(new DownloadCallback(msg) {
                        @Override
                        public void onResult(String result) {
                            ApkDownloader.cancel(getMsg());
                        }

                        @Override
                        public void onComplete() {
                            DownloadNotifier.updateProgress(context,msg,100,false);
                            //下载完毕以后，自动直接执行安装操作
                            //自动进入安装流程
                            ApkDownloader.installDownloaded(context, msg);
                            ApkDownloader.cancel(getMsg());
                        }

                        @Override
                        public void onError(Exception e) {
                            ApkDownloader.cancel(getMsg());
                        }

                        @Override
                        public void onCancel() {
                            ApkDownloader.cancel(getMsg());
                        }

                        @Override
                        public void onStart() {

                        }
                    });

            if (downloadCalls == null) {
                downloadCalls = new ConcurrentHashMap<>();
            }
            downloadCalls.put(msg.getMsgType() + "", currentCall);

            if (downloadingFlags == null) {
                downloadingFlags = new ConcurrentHashMap<>();
            }

            downloadingFlags.put("" + msg.getMsgType(), true);

        } else {
            cancelTask(msg);
        }
    }

    private static DownloadTask currentCall = null;

    /**
     * 取消任务
     *
     * @param msg
     */
    private static void cancelTask(Msg msg) {
        if (!CheckUtils.isEmpty(msg) && !CheckUtils.isBlank(msg.getMsgType() + "")) {
            //相关任务移除
            if (!CheckUtils.isEmpty(downloadCalls)) {
                DownloadTask call = downloadCalls.remove(msg.getMsgType() + "");
                if (!CheckUtils.isEmpty(call) && !call.isCancelled()) {
                    call.cancel();//取消任务
                }
            }
            if (!CheckUtils.isEmpty(downloadingFlags)) {
                downloadingFlags.remove(msg.getMsgType() + "");
            }
        }
    }
}
