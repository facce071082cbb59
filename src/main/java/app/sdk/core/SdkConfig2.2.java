package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.utils.i.f;

/**
 * Each setter also writes its value into the SdkSettings singleton, so the last config written
 * wins there. Assigning the public fields directly skips that mirroring.
 */
public abstract class SdkConfig2 {

    /**
     * Fallback used by setStoreDir when it is given an empty directory.
     */
    public String localStoreDir = "ads_sdk";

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

    public abstract String createSdkVersionName();




    private SdkSettings settings = SdkSettings.getInstance();
    /**
     * createSdkVersionName runs before subclass field initializers, so an override must not rely
     * on its own instance fields. Each new config overwrites the version name held in settings.
     */
    public SdkConfig2() {
        sdkVersionName = createSdkVersionName();
        if(settings == null){
            settings = SdkSettings.getInstance();
        }
        settings.setSdkVersionName(sdkVersionName);
    }


    public SdkConfig2 setDebug(boolean debug) {
        this.debug = debug;
        settings.setDebug(debug);
        return this;
    }

    /**
     * Stores the f.lowerCase result, and that same value is sent to settings.
     */
    public SdkConfig2  setAdsQid(String adsQid) {
        this.adsQid = f.lowerCase(adsQid);
        settings.setAdsQid(this.adsQid);
        return this;
    }

    public SdkConfig2  setAppId(String appId) {
        this.appId = appId;
        settings.setAppId(this.appId);
        return this;
    }

    public SdkConfig2 setAppKey(String appKey) {
        this.appKey = appKey;
        settings.setAppKey(this.appKey);
        return this;
    }

    /**
     * The one-argument form always goes through encodeAppQid.
     */
    public SdkConfig2 setAppQid(String appQid) { return setAppQid(appQid,true); }

    public SdkConfig2 setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        settings.setAppTypeId(this.appTypeId);
        return this;
    }

    /**
     * Returns the value unchanged unless a subclass overrides it.
     */
    public String encodeAppQid(String appQid) { return appQid; }
    /**
     * With encode false the value is stored as given, for example one that is already encoded.
     */
    public SdkConfig2 setAppQid(String appQid,boolean encode) {
        if(encode){
            appQid = encodeAppQid(appQid);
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
    public SdkConfig2 setStoreDir(String storeDir) {
        if(f.isEmpty(storeDir)){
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

    public SdkConfig2 setLibraryPackageName(String libraryPackageName) {
        this.libraryPackageName = libraryPackageName;
        settings.setLibraryPackageName(this.libraryPackageName);
        return this;
    }

    public SdkConfig2 setSoftName(String softName) {
        this.softName = softName;
        settings.setSoftName(this.softName);
        return this;
    }

    public SdkConfig2 setSoftType(String softType) {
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

    public SdkConfig2 setWriteErrorToLocal(boolean writeErrorToLocal) {
        this.writeErrorToLocal = writeErrorToLocal;
        settings.setWriteErrorToLocal(this.writeErrorToLocal);
        return this;
    }

    /**
     * Called by SdkOptions.bind; it also sets the context on the shared settings.
     */
    public SdkConfig2 setContext(Context context) {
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
}
