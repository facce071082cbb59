/*
 * Sends seven install-data fields as the "install_data" event. On a failed send it appends them as
 * a JSON array to a list kept in StorageHelper under spReportStringKey. uploadAll empties that
 * list and resends each entry through upload, so an entry that fails again is appended anew. keep
 * and uploadAll both lock the class, so a failure callback cannot interleave with reading and
 * rewriting the list.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends the install data the app hands over; what the server did not take is kept and sent again
 * by uploadAll (when the app is online).
 */
public final class ReportUploader {
    /**
     * This order must match the values array in upload and the indexes 0 to 6 that uploadAll reads
     * back.
     */
    private static final String[] NAMES = {"data", "oemid", "uuid", "data2", "data3", "data4", "data5"};

    private ReportUploader() {
    }

    public static void upload(final Context context, String data, String oemid, String uuid, String data2, String data3, String data4, String data5) {
        final String[] values = {data, oemid, uuid, data2, data3, data4, data5};
        // Interleaves names with values for StatsSender, e.g. "data", data, "oemid", oemid and so
        // on, filling 14 slots.
        String[] pairs = new String[NAMES.length * 2];
        for (int i = 0; i < NAMES.length; i++) {
            pairs[2 * i] = NAMES[i];
            pairs[2 * i + 1] = values[i];
        }
        StatsSender.send(context, "install_data", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"), sent -> {
            if (!sent) {
                keep(context, values);
            }
        }, pairs);
    }

    /** Sends again what the server did not take. */
    public static synchronized void uploadAll(Context context) {
        JSONArray kept = kept(context);
        // The list is cleared before resending, so an entry that fails again is stored only once,
        // through keep.
        StorageHelper.setString(context, StatsConstants.spReportStringKey, "");
        for (int i = 0; i < kept.length(); i++) {
            JSONArray values = kept.optJSONArray(i);
            if (values != null) {
                // optString gives "" for a missing slot, so a short entry is still resent with
                // seven values.
                upload(context, values.optString(0), values.optString(1), values.optString(2), values.optString(3),
                        values.optString(4), values.optString(5), values.optString(6));
            }
        }
    }

    private static synchronized void keep(Context context, String[] values) {
        JSONArray kept = kept(context);
        JSONArray entry = new JSONArray();
        for (String value : values) {
            // Nulls are stored as "" so that each entry stays a full seven-slot array.
            entry.put(value == null ? "" : value);
        }
        StorageHelper.setString(context, StatsConstants.spReportStringKey, kept.put(entry).toString());
    }

    private static JSONArray kept(Context context) {
        try {
            // A missing value reads as "[]". Unparsable text is treated as an empty list, so the
            // next write replaces it.
            return new JSONArray(StorageHelper.getString(context, StatsConstants.spReportStringKey, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
