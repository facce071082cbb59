/*
 * Lazily created holder, shared across the process, for SDK identity and storage values: app id
 * and key, the two channel ids, type id, soft name and type, library package name, store
 * directory, the debug, enabled and write-to-local flags, and a Context. getInstance creates the
 * object on its first call using double-checked locking, and every later caller gets that same
 * object. Most setters store their argument as given and return this for chaining. setAdsQid is
 * the exception because it lowercases its input, and setStoreDir is the exception because it falls
 * back to localStoreDir when given an empty value. The fields are public, so code can also change
 * them without going through a setter.
 */
package app.sdk.core;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * A single object for the process that holds the values last written by any SdkConfig. The fields
 * are plain and have no locking.
 */
public class SdkSettings {

    /**
     * The field is volatile so that a thread taking the unlocked fast path in getInstance sees a
     * fully constructed object once the field is assigned.
     */
    private static volatile SdkSettings instance;
    /**
     * The constructor is private, which leaves getInstance as the only way to obtain an instance.
     */
    private SdkSettings() {
    }

    /**
     * The default is my_sdk, not ads_sdk as in SdkConfig. It applies only when setStoreDir here
     * is called directly with an empty value.
     */
    public String localStoreDir = "my_sdk";

    /**
     * Starts out equal to localStoreDir and changes only through setStoreDir or a direct write to
     * the field.
     */
    public String storeDir = "my_sdk";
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
     * 是否开启
     */
    private boolean enabled = true;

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


    public static SdkSettings getInstance (){
       // The outer check skips locking once the instance exists. The inner check runs under the
       // class lock, so two threads that both saw null still create only one object.
       if(instance == null){
           synchronized (SdkSettings.class){
               if(instance == null){
                   instance = new SdkSettings();

               }
           }
       }
       return instance;
    }



    /**
     * Writes the same field as setDebugEnabled, so the two methods are interchangeable.
     */
    public SdkSettings setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Lowercases again; values coming from SdkConfig are already lowered.
     */
    public SdkSettings setAdsQid(String adsQid) {
        // StringUtils.lowerCase returns null for null input, so passing null clears adsQid.
        this.adsQid = StringUtils.lowerCase(adsQid);
        return this;
    }

    public SdkSettings setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkSettings setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Stored as given; any encoding was done by SdkConfig.setAppQid.
     */
    public SdkSettings setAppQid(String appQid) {
        this.appQid = appQid;
        return this;
    }

    public SdkSettings setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppKey() {
        return appKey;
    }

    public SdkSettings setStoreDir(String storeDir) {
        // StringUtils.isEmpty is true for both null and "", so either falls back to localStoreDir.
        // A blank value such as " " is not empty and is stored as given.
        if(StringUtils.isEmpty(storeDir)){
            storeDir = localStoreDir;
        }
        this.storeDir = storeDir;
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

    /**
     * The labels differ from the field names, for example LOCAL_STORE_DIR for localStoreDir and
     * mContext for context. The output includes appKey and the Context's own toString.
     */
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

    public SdkSettings setLibraryPackageName(String libraryPackageName) {
        this.libraryPackageName = libraryPackageName;
        return this;
    }

    public SdkSettings setSoftName(String softName) {
        this.softName = softName;
        return this;
    }

    public SdkSettings setSoftType(String softType) {
        this.softType = softType;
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

    /**
     * Returns "" until setSdkVersionName runs.
     */
    public String getSdkVersionName() {
        return sdkVersionName;
    }

    /**
     * Defaults to false, and only this setter or a direct field write changes it.
     */
    public SdkSettings setWriteErrorToLocal(boolean writeErrorToLocal) {
        this.writeErrorToLocal = writeErrorToLocal;
        return this;
    }

    public SdkSettings setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdsQid() {
        return adsQid;
    }

    /**
     * Defaults to true. The field is private, so only setEnabled can change it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public SdkSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Set from the SdkConfig constructor, so each new config replaces it.
     */
    public SdkSettings setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
        return this;
    }
    /**
     * Same effect as setDebug, since both methods write the debug field.
     */
    public SdkSettings setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

}
