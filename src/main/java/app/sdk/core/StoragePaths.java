/*
 * Builds absolute storage paths under the app's internal files directory: filesDirPath, then the
 * app folder APP_DIR, then a fixed subfolder. For example, a files directory of /x/files with app
 * folder demo gives /x/files/demo/pic/ from picDir. Every getter returns "" when the context is
 * missing. Only filesDirPath touches the disk, by creating the files directory; creating the
 * subfolders is left to SdkHolder.
 */
package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import java.io.File;

public class StoragePaths {

    /**
     * Evaluated once, when this class first loads, from SdkHolder's current appDirName. Calls to
     * setAppDirName after that do not change any path here.
     */
    public static final String APP_DIR = SdkHolder.getInstance().getAppDirName() + File.separator;
    //默认存放图片文件目录
    public static final String PIC_DIR = "pic" + File.separator;
    //缓存目录
    public static final String CACHE_DIR = "cache" + File.separator;
    //日志目录
    public static final String LOG_DIR = "log" + File.separator;
    //拍照缓存目录
    public static final String CAMERA_CACHE_DIR = "camera_cache" + File.separator;
    //视频缓存文件夹
    public static final String VIDEO_CACHE_DIR = "video_cache" + File.separator;
    //录像缓存文件夹
    public static final String VIDEO_RECORD_CACHE_DIR = "video_record_cache" + File.separator;
    //临时文件目录
    public static final String TEMP_DIR = "temp" + File.separator;
    //文件目录
    public static final String FILE_DIR = "file" + File.separator;
    //更新保存文件目录
    public static final String UPDATE_DIR = "update" + File.separator;
    //apk文件目录
    public static final String APK_DIR = "apk" + File.separator;
    private static StoragePaths instance;

    private StoragePaths() {}

    /**
     * Lazy instance created with double-checked locking. The path methods are all static and do
     * not use it.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) {
                    instance = new StoragePaths();
                }
            }
        }
        return instance;
    }

    /**
     * Each subfolder getter appends its constant to rootDir. A blank root is passed through as "",
     * so no relative path is ever returned.
     */
    public static final String videoCacheDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + VIDEO_CACHE_DIR;
    }

    public static final String logDir(Context context) {
        String root = rootDir(context);
        return EmptyUtils.isBlank(root) ? "" : root + LOG_DIR;
    }

    public static final String tempDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + TEMP_DIR;
    }

    public static final String videoRecordCacheDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + VIDEO_RECORD_CACHE_DIR;
    }

    public static final String picDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + PIC_DIR;
    }

    public static final String cameraCacheDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + CAMERA_CACHE_DIR;
    }

    /**
     * Blank only when filesDirPath is blank, which happens when the context is missing.
     */
    public static String rootDir(Context ctx) {
        String base = filesDirPath(ctx);
        return EmptyUtils.isBlank(base) ? "" : base + APP_DIR;
    }

    public static final String apkDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + APK_DIR;
    }

    public static final String updateDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + UPDATE_DIR;
    }

    public static final String cacheDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + CACHE_DIR;
    }

    public static final String fileDir(Context ctx) {
        String root = rootDir(ctx);
        return EmptyUtils.isBlank(root) ? "" : root + FILE_DIR;
    }

    public static String filesDirPath(Context ctx) {
        if (EmptyUtils.isEmpty(ctx)) {
            return "";
        }
        File filesDir = ctx.getFilesDir();
        // Makes sure the internal files directory exists before its path is handed out.
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        String result = filesDir.getPath();
        //注意是getPath()不是getAbsolutePath()
        result = StringUtils.endsWith(result, File.separator) ? result : result + File.separator;
        // Logged at error level on every call, which covers every path lookup in this class.
        LogUtils.e("cacheDirPath>>" + result);
        return result;
    }
}
