/*
 * Configuration for the SDK framework, shared through getInstance and filled in two ways.
 * SdkRequestBuilder collects a context, a local store directory, a debug flag, a printer and a log
 * config. build passes the builder to apply, whose newBuild copies those five values onto the
 * singleton and keeps the builder. The identity fields (appId, appKey, appQid, adsQid, appTypeId,
 * softName, softType, libraryPackageName) and storeDir are not in the builder, so only the fluent
 * setters set them, and they survive a rebuild. setDebug and setLocalStoreDir write through to the
 * kept builder; setContext and setPrinter do not.
 */
package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;
import org.apache.commons.lang3.StringUtils;

/**
 * Each setter also writes its value into the SdkSettings singleton, so the last config written
 * wins there. Assigning the public fields directly skips that mirroring.
 * One shared config for the process comes from getInstance; every build() writes into that
 * instance, so a later build replaces all fields of an earlier one.
 */
public class SdkConfig {

    /**
     * Created by the first getInstance call and assigned nowhere else.
     */
    private static SdkConfig instance = null;
    /**
     * The builder last passed to newBuild. It stays null until build or setBuilder runs, which is
     * why setDebug checks it before writing back.
     */
    private SdkRequestBuilder builder;
    /**
     * printer and logConfig are set as a pair, only by newBuild and setPrinter, and never mirrored
     * into settings. Both read null until one of those runs.
     */
    private LogConfig logConfig;
    private Printer printer;

    /**
     * Fallback used by setStoreDir when it is given an empty directory.
     */
    public String localStoreDir = "ads_sdk";

    /**
     * Starts equal to the localStoreDir default, and only setStoreDir changes it. A builder's
     * local store directory therefore never reaches this field.
     */
    public String storeDir = "ads_sdk";
    /**
     * 打印详情
     */
    public boolean debug;
    /**
     * 上下文
     */
    public Context context;

    /**
     * 是否写日志到本地
     */
    public boolean writeErrorToLocal = false;


    /**
     * sdk版本
     */
    private String sdkVersionName = "";
    /**
     * app_id
     */
    public String appId;
    /**
     * app_key
     */
    public String appKey;
    /**
     * app渠道位
     */
    public String appQid;
    /**
     * 广告渠道位
     */
    public String adsQid;
    /**
     * app_type_id
     */
    public String appTypeId;
    /**
     * sdk的softName
     */
    public String softName;
    /**
     * sdk的softType
     */
    public String softType;
    /**
     * 当前的包名
     */
    public String libraryPackageName;

    /**
     * The framework's version unless a subclass names its own.
     */
    public String getVersionName() {
        // The constructor reads this once and pushes it to settings as the SDK version name.
        return SdkBuildConfig.VERSION_NAME;
    }




    /**
     * Field initialisers run before the constructor body, so this already holds
     * SdkSettings.getInstance() when the constructor checks it.
     */
    private SdkSettings settings = SdkSettings.getInstance();
    /**
     * getVersionName runs before subclass field initializers, so an override must not rely
     * on its own instance fields. Each new config overwrites the version name held in settings.
     */
    public SdkConfig() {
        sdkVersionName = getVersionName();
        // If the initialiser got null, SdkSettings is asked a second time before the version name
        // is pushed.
        if(settings == null){
            settings = SdkSettings.getInstance();
        }
        settings.setSdkVersionName(sdkVersionName);
    }


    /**
     * Also written to the builder, when there is one, so that re-applying the same builder keeps
     * the value.
     */
    public SdkConfig setDebug(boolean debug) {
        if (builder != null) {
            SdkRequestBuilder.setDebug(builder, debug);
        }
        // The flag also goes to settings here. A debug flag that arrives only through a builder
        // stays out of SdkSettings until setDebug is called.
        this.debug = debug;
        settings.setDebug(debug);
        return this;
    }

    /**
     * Stores the StringUtils.lowerCase result, and that same value is sent to settings.
     */
    public SdkConfig  setAdsQid(String adsQid) {
        // StringUtils.lowerCase returns null for null, so a null qid is stored and mirrored as
        // null. "AbC" is stored as "abc".
        this.adsQid = StringUtils.lowerCase(adsQid);
        settings.setAdsQid(this.adsQid);
        return this;
    }

    public SdkConfig  setAppId(String appId) {
        // Stored exactly as given, with no trimming or case change, then mirrored. setAppKey,
        // setAppTypeId, setLibraryPackageName, setSoftName, setSoftType and setWriteErrorToLocal
        // follow the same pattern.
        this.appId = appId;
        settings.setAppId(this.appId);
        return this;
    }

    public SdkConfig setAppKey(String appKey) {
        this.appKey = appKey;
        settings.setAppKey(this.appKey);
        return this;
    }

    /**
     * The one-argument form always goes through getAppQid(String).
     */
    public SdkConfig setAppQid(String appQid) { return setAppQid(appQid,true); }

    public SdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        settings.setAppTypeId(this.appTypeId);
        return this;
    }

    /**
     * Returns the value unchanged unless a subclass overrides it.
     */
    public String getAppQid(String appQid) { return appQid; }
    /**
     * With encode false the value is stored as given, for example one that is already encoded.
     */
    public SdkConfig setAppQid(String appQid,boolean encode) {
        // encode true routes the value through the getAppQid(String) hook, which returns its input
        // unless overridden. In this class, then, both branches store the same value.
        if(encode){
            appQid = getAppQid(appQid);
        }
        this.appQid = appQid;
        settings.setAppQid(this.appQid);
        return this;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * An empty value becomes localStoreDir, so settings never receives an empty directory from
     * here and never uses its own default.
     */
    public SdkConfig setStoreDir(String storeDir) {
        if(StringUtils.isEmpty(storeDir)){
            // Example: setStoreDir("") or setStoreDir(null) stores localStoreDir, which is
            // "ads_sdk" by default or whatever the last build copied. If that copy was null,
            // storeDir becomes null.
            storeDir = localStoreDir;
        }
        this.storeDir = storeDir;
        settings.setStoreDir(this.storeDir);
        return this;
    }

    public String getSoftType() {
        return softType;
    }

    public String getStoreDir() {
        return storeDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isWriteErrorToLocal() {
        return writeErrorToLocal;
    }

    @Override
    public String toString() {
        // Lists the stored values but leaves out printer, logConfig and the builder.
        return "CoreFrameworkDFTTSdkConfig{" +
                "LOCAL_STORE_DIR='" + localStoreDir + '\'' +
                ", storeDir='" + storeDir + '\'' +
                ", debug=" + debug +
                ", mContext=" + context +
                ", isWriteErrorToLocal=" + writeErrorToLocal +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appQid='" + appQid + '\'' +
                ", adsQid='" + adsQid + '\'' +
                ", appTypeId='" + appTypeId + '\'' +
                ", softName='" + softName + '\'' +
                ", softType='" + softType + '\'' +
                ", currentLibraryPackageName='" + libraryPackageName + '\'' +
                '}';
    }

    public String getAppQid() {
        return appQid;
    }

    public SdkConfig setLibraryPackageName(String libraryPackageName) {
        this.libraryPackageName = libraryPackageName;
        settings.setLibraryPackageName(this.libraryPackageName);
        return this;
    }

    public SdkConfig setSoftName(String softName) {
        this.softName = softName;
        settings.setSoftName(this.softName);
        return this;
    }

    public SdkConfig setSoftType(String softType) {
        this.softType = softType;
        settings.setSoftType(this.softType);
        return this;
    }

    public String getLibraryPackageName() {
        return libraryPackageName;
    }

    public String getSoftName() {
        return softName;
    }

    public Context getContext() {
        return context;
    }

    public SdkSettings getSettings() {
        return settings;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public SdkConfig setWriteErrorToLocal(boolean writeErrorToLocal) {
        this.writeErrorToLocal = writeErrorToLocal;
        settings.setWriteErrorToLocal(this.writeErrorToLocal);
        return this;
    }

    /**
     * Keeps the context the config works with.
     */
    public SdkConfig init(Context context) {
        // Delegates to setContext, so settings receives the context too and this config is
        // returned for chaining.
        return setContext(context);
    }

    /**
     * The kind of SDK this config belongs to, kept as its soft type.
     */
    public SdkConfig setType(String type) {
        return setSoftType(type);
    }

    /**
     * Called by SdkOptions.bind; it also sets the context on the shared settings. Not written to
     * the builder, so a later build or setBuilder replaces it.
     */
    public SdkConfig setContext(Context context) {
        this.context = context;
        settings.setContext(context);
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdsQid() {
        return adsQid;
    }

    /**
     * Copies every field from the builder, overwriting values set earlier through setPrinter,
     * setContext and the other setters.
     */
    private void newBuild(SdkRequestBuilder builder) {
        this.builder = builder;
        // None of these copies goes to settings. SdkSettings keeps whatever context and debug flag
        // the setters last gave it.
        this.context = SdkRequestBuilder.contextOf(builder);
        // A builder that never called localStoreDir copies null here, and null replaces the
        // "ads_sdk" default.
        this.localStoreDir = SdkRequestBuilder.localStoreDirOf(builder);
        this.debug = SdkRequestBuilder.isDebugOf(builder);
        this.printer = SdkRequestBuilder.printerOf(builder);
        this.logConfig = SdkRequestBuilder.logConfigOf(builder);
    }

    /**
     * 获取
     */
    public static SdkConfig getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating a config.
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public String getLocalStoreDir() {
        return localStoreDir;
    }

    /**
     * Getter
     *
     * @return the logConfig property as LogConfig
     */
    public LogConfig getLogConfig() {
        return logConfig;
    }

    /**
     * Entry point build() uses to copy a builder into the shared instance.
     */
    public static void apply(SdkConfig instance, SdkRequestBuilder builder) {
        instance.newBuild(builder);
    }

    public SdkRequestBuilder getBuilder() {
        return this.builder;
    }


    public void setBuilder(SdkRequestBuilder builder) {
        // Unlike build, this fills the config it is called on, which need not be the getInstance
        // singleton.
        this.newBuild(builder);
        this.builder = builder;
    }

    /**
     * Getter
     *
     * @return the printer property as Printer
     */
    public Printer getPrinter() {
        return this.printer;
    }

    /**
     * Setter
     *
     * @param printer  a value to set printer as Printer
     * @param logConfig a value to set logConfig as LogConfig
     */
    public void setPrinter(Printer printer, LogConfig logConfig) {
        // Changes only this instance; the builder keeps its own printer and logConfig, so a later
        // rebuild from it restores them.
        this.printer = printer;
        this.logConfig = logConfig;
    }




    /**
     * Setter
     *
     * @param localStoreDir a value to set localStoreDir as String
     */
    public void setLocalStoreDir(String localStoreDir) {
        // Written to the builder as well: a builder must already be set.
        SdkRequestBuilder.setLocalStoreDir(builder, localStoreDir);
        this.localStoreDir = localStoreDir;
    }


    /**
     * Fluent setters only record values; nothing reaches SdkConfig until build(). Unset fields
     * stay null or false.
     */
    public static class SdkRequestBuilder {
        /**
         * All five fields start null or false, and build copies them as they are. Any field left
         * unset therefore clears the matching value on the config.
         */
        private Context context;
        private String localStoreDir;
        private boolean debug;
        private Printer printer;
        private LogConfig logConfig;

        public SdkRequestBuilder context(Context ctx) {
            context = ctx;
            return this;
        }

        public SdkConfig build() {
            // Returns the shared singleton, not a new object.
            SdkConfig instance = SdkConfig.getInstance();
            // After this the singleton holds this builder, so a later SdkConfig.setDebug or
            // setLocalStoreDir writes back into it.
            SdkConfig.apply(instance, this);
            return instance;
        }

        /**
         * These static readers and writers let SdkConfig reach the builder's private fields. Each
         * one dereferences the builder it is given, so that builder must not be null.
         */
        public static Printer printerOf(SdkRequestBuilder builder) {
            return builder.printer;
        }

        public static LogConfig logConfigOf(SdkRequestBuilder builder) {
            return builder.logConfig;
        }

        /**
         * The two values are replaced together, so passing null for one clears it.
         */
        public SdkRequestBuilder logger(Printer printer, LogConfig logConfig) {
            this.printer = printer;
            this.logConfig = logConfig;
            return this;
        }

        @Override
        public String toString() {
            // printer and logConfig are not included.
            return "Builder{" +
                    "context=" + context +
                    ", localStoreDir='" + localStoreDir + '\'' +
                    ", isDebug=" + debug +
                    '}';
        }

        /**
         * Returns the value just assigned.
         */
        public static String setLocalStoreDir(SdkRequestBuilder builder, String localStoreDir) {
            return builder.localStoreDir = localStoreDir;
        }

        public SdkRequestBuilder localStoreDir(String localStoreDir) {
            this.localStoreDir = localStoreDir;
            return this;
        }

        public static boolean isDebugOf(SdkRequestBuilder builder) {
            return builder.debug;
        }

        public SdkRequestBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public static String localStoreDirOf(SdkRequestBuilder builder) {
            return builder.localStoreDir;
        }

        /**
         * Like setLocalStoreDir, this returns the value it assigned.
         */
        public static boolean setDebug(SdkRequestBuilder builder, boolean debug) {
            return builder.debug = debug;
        }

        public static Context contextOf(SdkRequestBuilder builder) {
            return builder.context;
        }
    }

}
