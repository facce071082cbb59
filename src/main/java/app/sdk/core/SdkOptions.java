/*
 * Per-SDK options: a bound Context and SdkConfig, tuning values (connect and read timeouts, poll
 * interval, retry count, an enabled switch), and an optional printer and log config. attach runs
 * bind, which checks its inputs, pushes the context and getLibraryName() into the config and
 * copies the static SdkInitializer.logEnabled, and then initOnce, which builds an
 * SdkRequestBuilder request from those values and hands it to SdkInitializer.init. initOnce reads
 * config, so bind must run before it. Setters return this for chaining, and the numeric ones
 * ignore values that are zero or negative.
 */
package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;
import com.my.sdk.core_framework.utils.EmptyUtils;

import app.sdk.core.SdkInitializer;
import app.sdk.core.SdkConfig.SdkRequestBuilder;

public abstract class SdkOptions {



    /**
     * Set by initOnce only after init returns; neither reset nor a later bind clears it.
     */
    private boolean initialized = false;

    /**
     * 是否开启日志
     */
    public boolean logEnabled;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 开关
     */
    private boolean enabled = true;
    /**
     * 请求超时时间 毫秒
     */
    private long connectTimeout = DEFAULT_TIMEOUT;
    /**
     * 读取超时时间 毫秒
     */
    private long readTimeout = DEFAULT_TIMEOUT;
    /**
     * 自动获取时间 毫秒
     */
    private long pollInterval = DEFAULT_TIMEOUT;
    /**
     * 重试次数
     */
    private int retryCount = DEFAULT_RETRY_COUNT;
    /**
     * 30000 ms, or 30 seconds. It is also the default poll interval, not only the default for the
     * two timeouts.
     */
    public static final long DEFAULT_TIMEOUT = 30000L;

    public static final int DEFAULT_RETRY_COUNT = 3;

    /**
     * 配置
     */
    public SdkConfig config;

    /**
     * Both stay null until setLog runs, and initOnce passes them unchanged to the request
     * builder's logger.
     */
    private Printer printer;
    private LogConfig logConfig;

    /**
     * If bind throws, initOnce never runs. A second attach rebinds the context and config, but it
     * does not repeat init once init has succeeded.
     */
    public SdkOptions attach(Context context, SdkConfig config) {

        this.bind(context,config);
        this.initOnce();
        return this;

    }

    public SdkOptions bind(Context context, SdkConfig sdkConfig) {
        // EmptyUtils.isEmpty decides what counts as missing. A rejected context or config throws
        // before any field here or in the config changes.
        if(EmptyUtils.isEmpty(context)){

            throw new IllegalArgumentException("context can\'t be null!!!");
        }
        if(EmptyUtils.isEmpty(sdkConfig)){
            throw new IllegalArgumentException("Config can\'t be null!!!");

        }
        this.context = context;
        // The config receives the same context, plus the library name, which is null unless a
        // subclass overrides getLibraryName.
        sdkConfig.setContext(context);
        sdkConfig.setLibraryPackageName(getLibraryName());
        this.config = sdkConfig;
        // Each bind overwrites logEnabled from the static SdkInitializer flag.
        logEnabled = SdkInitializer.logEnabled;

     return this;
    }



    public Context getContext() {
        return context;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getPollInterval(){
        return pollInterval;
    }


    /**
     * Runs SdkInitializer.init at most once per options object. The flag is set only after
     * init returns, so if that call throws, the next call tries again. Call setLog before
     * this, or a null printer and log config are passed.
     */
    public void initOnce(){
        // config is dereferenced below, so bind or attach must have run before this call.
        if(!initialized){
            SdkInitializer.init(
                    new SdkRequestBuilder()
                            .context(context)
                            .debug(logEnabled)
                            .localStoreDir(config.getStoreDir())
                            .logger(printer,logConfig)
                            .build()
            );

            initialized = true;
        }

    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the five tuning values go back to their defaults; context, config, printer, log config
     * and the initialized flag keep their current values.
     */
    public SdkOptions reset() {
        this.enabled = true;
        this.connectTimeout = DEFAULT_TIMEOUT;
        this.readTimeout = DEFAULT_TIMEOUT;
        this.pollInterval = DEFAULT_TIMEOUT;
        this.retryCount = DEFAULT_RETRY_COUNT;
        return this;
    }

    public SdkOptions setPollInterval(long pollInterval) {
        // Only positive values are stored. For example, setPollInterval(0) or setPollInterval(-5)
        // keeps the current interval, which is 30000 by default.
        if(pollInterval > 0){
            this.pollInterval = pollInterval;
        }
        return this;
    }

    public SdkOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SdkOptions setConnectTimeout(long connectTimeout) {
        if(connectTimeout > 0){
            this.connectTimeout = connectTimeout;
        }
        return this;
    }

    /**
     * Because zero and negative values are ignored and the default is 3, retryCount is always at
     * least 1.
     */
    public SdkOptions setRetryCount(int retryCount) {
        if(retryCount > 0){
            this.retryCount = retryCount;
        }
        return this;
    }


    public SdkOptions setLog(Printer printer,LogConfig logConfig){
        this.printer = printer;
        this.logConfig = logConfig;
        return this;
    }

    public SdkConfig getConfig(){
        return config;
    }

    /**
     * These lifecycle and logging hooks do nothing in this class.
     */
    public void onStart(){}
    public void onStop(){}
    public void onResume(){}
    public void onPause(){}
    public void onDestroy(){}

    public void logInfo(String message){}
    public void logInfo(String ...message){}

    public void logError(String message){}
    public void logError(String ...message){}

    public void logWarn(String ... message){}

    /**
     * bind writes this result into the config as its library package name, so the default stores
     * null.
     */
    public String getLibraryName(){
        return null;
    }

    public SdkOptions setReadTimeout(long readTimeout) {
        // Follows the same positive-only rule as the other timeout setters: 0 or a negative value
        // leaves readTimeout unchanged.
        if(readTimeout > 0){
            this.readTimeout = readTimeout;
        }
        return this;
    }
}
