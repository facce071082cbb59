/*
 * Keeps one lazily created holder for the debug flag and the app directory name, runs SDK startup,
 * and hands out storage directories. init sets up logging only when a printer and config are
 * given, creates the root directory, logs the picture path and then starts the SDK. Each xDir
 * method asks StoragePaths for the absolute path, creates the folder if it is missing and returns
 * the path, or returns "" when the path is blank. Each xDirName method calls its xDir for that
 * side effect and returns only the relative folder constant. Call setDebug before init, and
 * setAppDirName before StoragePaths is first loaded, since both values are read once.
 */
package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.NameUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import app.init.SdkInit;

import java.io.File;

public class SdkHolder {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built holder to
     * other threads.
     */
    private static volatile SdkHolder instance = null;
    private boolean debug = false;
    /**
     * 用户自定义
     */
    private String appDirName = DEFAULT_DIR_NAME;
    /**
     * Static, so it is set before any instance exists. It is used as appDirName until
     * setAppDirName replaces it, and as the fallback in defaultAppDirName.
     */
    private static final String DEFAULT_DIR_NAME = NameUtils.resolve("sdk_app");//app包名，appDirName为默认的appDir

    private static final String TAG = "b";

    private SdkHolder() {
    }

    /**
     * 获取
     */
    public static SdkHolder getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the holder is built, and
        // the second test inside the lock stops two racing threads from both creating a holder.
        if (instance == null) {
            synchronized (SdkHolder.class) {
                if (instance == null) {
                    instance = new SdkHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param ctx 全局上下文
     */
    public void init(Context ctx) {
        // Passing a null printer and config makes initLogger return at once, so this overload
        // leaves logging unconfigured.
        init(ctx, null, null);
    }

    /**
     * 初始化
     *
     * @param ctx     全局上下文
     * @param printer 打印器
     */
    public void init(Context ctx, Printer printer, LogConfig config) {
        // Logging is configured first so the path message below goes through it, and the root
        // directory exists before the SDK starts.
        initLogger(ctx, printer, config);
        ensureRootDir(ctx);
        //打印系统路径
        logSysPath(ctx);
        //初始化SDK
        SdkInit.init(ctx);
    }

    /**
     * 更新保存文件目录
     */
    public String updateDirName(Context ctx) {
        // The returned path is discarded. The relative "update/" segment is returned even when the
        // context is null and nothing was created.
        updateDir(ctx);
        return StoragePaths.UPDATE_DIR;
    }

    private void ensureRootDir(Context ctx) {
        String path = StoragePaths.rootDir(ctx);
        // A null context gives a blank root, so nothing is created.
        if (EmptyUtils.isBlank(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is ignored, so later users of the folder must cope with it
            // being absent.
            file.mkdirs();
        }
    }

    private void initLogger(Context ctx, Printer printer, LogConfig logConfig) {
        // All three are required. With any of them missing, the logger is left as it was.
        if (EmptyUtils.isEmpty(ctx) || EmptyUtils.isEmpty(printer) || EmptyUtils.isEmpty(logConfig)) {
            return;
        }
        LogUtils.init(printer, logConfig);
        //日志配置
        LogConfig lc = LogUtils.getLogConfig();
        if (EmptyUtils.isEmpty(lc)) {
            return;
        }
        //配置前缀
        lc.configAllowLog(isDebug()).
                configTagPrefix(ctx.getPackageName()).
                configShowBorders(isDebug()).
                configAllowClassName(isDebug()).configLevel(1);
    }

    private void logSysPath(Context context) {
        // picDir also creates the picture folder as a side effect.
        LogUtils.i(TAG + "sysPathPic>>" + picDir(context));
    }

    /**
     * 临时文件目录
     */
    public String tempDirName(Context ctx) {
        tempDir(ctx);
        return StoragePaths.TEMP_DIR;
    }

    /**
     * 缓存文件目录
     */
    public String cacheDirName(Context context) {
        cacheDir(context);
        return StoragePaths.CACHE_DIR;
    }

    /**
     * apk文件目录
     */
    public String apkDir(Context ctx) {
        String path = StoragePaths.apkDir(ctx);
        // Returns "" rather than a path when no context is available, so callers can test the
        // result for blank.
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String videoRecordCacheDirName(Context context) {
        videoRecordCacheDir(context);
        return StoragePaths.VIDEO_RECORD_CACHE_DIR;
    }

    /**
     * 更新保存文件目录
     */
    public String updateDir(Context ctx) {
        String path = StoragePaths.updateDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * StoragePaths.APP_DIR was fixed when StoragePaths loaded, so this does not reflect a later
     * setAppDirName.
     */
    public String appDir() {
        return StoragePaths.APP_DIR;
    }

    /**
     * 临时文件目录
     */
    public String tempDir(Context ctx) {
        String path = StoragePaths.tempDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String videoCacheDirName(Context ctx) {
        videoCacheDir(ctx);
        return StoragePaths.VIDEO_CACHE_DIR;
    }

    /**
     * 缓存文件目录
     */
    public String cacheDir(Context context) {
        String path = StoragePaths.cacheDir(context);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 图片保存文件目录
     */
    public String picDir(Context ctx) {
        String path = StoragePaths.picDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String cameraCacheDirName(Context context) {
        cameraCacheDir(context);
        return StoragePaths.CAMERA_CACHE_DIR;
    }

    public String defaultAppDirName(Context context) {
        // Uses the last dot-separated part of the package name, so com.example.demo gives demo.
        // With no context, or when the split yields no parts, the static default is kept.
        String result = DEFAULT_DIR_NAME;
        if (result != null && context != null) {
            String packageName = context.getPackageName();
            String[] split = StringUtils.split(packageName, ".");
            if (!EmptyUtils.isEmpty(split)) {
                result = split[split.length - 1];
            }
        }
        return result;
    }

    /**
     * 拍照缓存目录
     */
    public String cameraCacheDir(Context context) {
        String path = StoragePaths.cameraCacheDir(context);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * apk文件目录
     */
    public String apkDirName(Context ctx) {
        apkDir(ctx);
        return StoragePaths.APK_DIR;
    }

    /**
     * 图片保存文件目录
     */
    public String picDirName(Context ctx) {
        picDir(ctx);
        return StoragePaths.PIC_DIR;
    }

    /**
     * Unlike the other path methods, this only builds the root path and does not create the
     * folder.
     */
    public String rootDir(Context ctx) {
        return StoragePaths.rootDir(ctx);
    }

    public String videoCacheDir(Context ctx) {
        String path = StoragePaths.videoCacheDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 录像缓存目录
     */
    public String videoRecordCacheDir(Context ctx) {
        String path = StoragePaths.videoRecordCacheDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 日志保存目录
     */
    public String logDir(Context context) {
        String path = StoragePaths.logDir(context);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 配置APP目录名称（包名）
     */
    public void setAppDirName(Context context, String appDirName) {
        // A blank or null name falls back to the package-derived default rather than being stored.
        if (EmptyUtils.isBlank(appDirName)) {
            this.appDirName = defaultAppDirName(context);
        } else {
            this.appDirName = appDirName;
        }
    }

    public String getAppDirName() {
        return appDirName;
    }

    /**
     * 日志保存目录
     */
    public String logDirName(Context context) {
        logDir(context);
        return StoragePaths.LOG_DIR;
    }

    /**
     * Read by initLogger during init, so a later setDebug does not change logging that is already
     * configured.
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 文件目录
     */
    public String fileDirName(Context context) {
        fileDir(context);
        return StoragePaths.FILE_DIR;
    }

    /**
     * 文件目录
     */
    public String fileDir(Context ctx) {
        // Same build-and-create step as the other directories, for the file/ folder under the
        // root.
        String path = StoragePaths.fileDir(ctx);
        if (EmptyUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
