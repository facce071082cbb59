package app.sdk.core;

import android.content.Context;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

/**
 * One shared config for the process; every build() writes into the same instance, so a later build
 * replaces all fields of an earlier one.
 */
public class SdkConfig2 {

    private static SdkConfig2 instance = null;
    private String localStoreDir;
    private SdkRequestBuilder builder;
    private boolean debug;
    private Context context;
    private LogConfig logConfig;
    private Printer printer;

    private SdkConfig2() {
    }

    /**
     * Copies every field from the builder, overwriting values set earlier through setPrinter,
     * setContext and the other setters.
     */
    private void newBuild(SdkRequestBuilder builder) {
        this.builder = builder;
        this.context = SdkRequestBuilder.contextOf(builder);
        this.localStoreDir = SdkRequestBuilder.localStoreDirOf(builder);
        this.debug = SdkRequestBuilder.isDebugOf(builder);
        this.printer = SdkRequestBuilder.printerOf(builder);
        this.logConfig = SdkRequestBuilder.logConfigOf(builder);
    }

    /**
     * 获取
     */
    public static SdkConfig2 getInstance() {
        if (instance == null) {
            synchronized (SdkConfig2.class) {
                if (instance == null) {
                    instance = new SdkConfig2();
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
    public static void apply(SdkConfig2 instance, SdkRequestBuilder builder) {
        instance.newBuild(builder);
    }

    public SdkRequestBuilder getBuilder() {
        return this.builder;
    }

    /**
     * Also written to the builder so that re-applying the same builder keeps the value. A builder
     * must already be set, or the static setter dereferences null.
     */
    public void setDebug(boolean isDebug) {
        SdkRequestBuilder.setDebug(builder, isDebug);
        this.debug = isDebug;
    }

    public void setBuilder(SdkRequestBuilder builder) {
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

    @Override
    public String toString() {
        // Leaves out printer and logConfig.
        return "DFTTSdkConfig{" +
                "builder=" + builder +
                ", context=" + context +
                ", localStoreDir='" + localStoreDir + '\'' +
                ", isDebug=" + debug +
                '}';
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        // Not written to the builder, so a later build or setBuilder replaces it.
        this.context = ctx;
    }

    /**
     * Setter
     *
     * @param localStoreDir a value to set localStoreDir as String
     */
    public void setLocalStoreDir(String localStoreDir) {
        // Written to the builder as well, with the same precondition as setDebug: a builder must
        // already be set.
        SdkRequestBuilder.setLocalStoreDir(builder, localStoreDir);
        this.localStoreDir = localStoreDir;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Fluent setters only record values; nothing reaches SdkConfig2 until build(). Unset fields
     * stay null or false.
     */
    public static class SdkRequestBuilder {
        private Context context;
        private String localStoreDir;
        private boolean debug;
        private Printer printer;
        private LogConfig logConfig;

        public SdkRequestBuilder context(Context ctx) {
            context = ctx;
            return this;
        }

        public SdkConfig2 build() {
            // Returns the shared singleton, not a new object.
            SdkConfig2 instance = SdkConfig2.getInstance();
            SdkConfig2.apply(instance, this);
            return instance;
        }

        public static Printer printerOf(SdkRequestBuilder builder) {
            return builder.printer;
        }

        public static LogConfig logConfigOf(SdkRequestBuilder builder) {
            return builder.logConfig;
        }

        public SdkRequestBuilder logger(Printer printer, LogConfig logConfig) {
            this.printer = printer;
            this.logConfig = logConfig;
            return this;
        }

        @Override
        public String toString() {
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

        public static boolean setDebug(SdkRequestBuilder builder, boolean debug) {
            return builder.debug = debug;
        }

        public static Context contextOf(SdkRequestBuilder builder) {
            return builder.context;
        }
    }

}
