/*
 * Interface for a params source; FirstParamsFetcher answers fetch inline from stored values.
 */
package com.my.sdk.stpush.business.analytics.stats.callback;

/** Finds the install's first params for the statistics. */
public interface ParamsFetcher {
    void fetch(ParamsCallback callback);

    void onInstallInfoReady();
}
