package com.my.sdk.stpush.business.notice.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.core_framework.utils.FileUtils;

import java.io.File;

/**
 * APK安装相关工具
 */
public class ApkInstaller {

    /**
     * 生成文件的Uri，API 24以上通过FileProvider生成，否则使用Uri.fromFile()
     *
     * @return
     */
    private static Uri getFileUri(Context appContext, File file) {
        if (CheckUtils.isEmpty(appContext) || !FileUtils.isFileExists(file)) {
            return null;
        }

        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(appContext, appContext.getPackageName()+".file.path.share", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        return fileUri;
    }

    public static void installApk(Context appContext, File apkFile) {
        if (CheckUtils.isEmpty(appContext) || !FileUtils.isFileExists(apkFile)) {
            return;
        }

        Uri fileUri = getFileUri(appContext, apkFile);
        if (CheckUtils.isEmpty(fileUri)) return;

        startInstallActivity(appContext, fileUri);
    }

    public static void startInstallActivity(Context appContext, Uri fileUri) {
        if (!CheckUtils.isEmpty(appContext) && !CheckUtils.isEmpty(fileUri)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(fileUri,
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openDownloadSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PACK_NAME));
        if (canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    private static final String DOWNLOAD_PACK_NAME = "com.android.providers.downloads";

    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isDownloadManagerEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PACK_NAME);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }
}
