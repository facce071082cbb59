/*
 * Gathers what the SDK's request makers need: a parameter builder owned by each instance, lookups
 * between device brands, vendor codes and vendor names, the request timestamp, and a SHA-256
 * signature over the sorted parameters plus the manifest's app secret. The device readers (IMEI,
 * Android id, location and geocoded place) each fall back to an empty string when a permission,
 * service or result is missing, so callers can put them into parameters without null checks. Each
 * location field calls lastLocation afresh, and each address field geocodes that location again.
 */
package com.my.sdk.stpush.common.base;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.my.sdk.core.http.Params;
import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.sdk.core.SdkBase;

/**
 * Base of the SDK's request makers: their parameter builder, the device facts the common
 * parameters carry, the vendor names and the request signature.
 */
public class BaseDeviceInfo extends SdkBase {

    /** Vendor names of vendor codes 1, 2, ... (see ThirdPushHelper). */
    private static final String[] VENDORS = {"xiaomi", "huawei", "oppo", "vivo", "meizu"};

    /**
     * One builder per instance, not shared between request makers; subclasses add their parameters
     * to it.
     */
    protected Params.Builder httpConfig = Params.newBuilder();

    /**
     * The push vendor of a device brand, "" when the brand has none.
     */
    public String getVendorName(String brand) {
        // Lower-cases with the root locale so matching does not depend on the device language;
        // "Xiaomi" becomes "xiaomi" and matches, while "Samsung" falls through to "".
        String name = brand == null ? "" : brand.toLowerCase(Locale.ROOT);
        for (String vendor : VENDORS) {
            if (vendor.equals(name)) {
                return vendor;
            }
        }
        return "";
    }

    /**
     * Codes are 1-based: code 1 gives "xiaomi" and code 5 gives "meizu", while 0, negatives and 6
     * or more give "".
     */
    public String getVendorByCode(int vendorCode) {
        return vendorCode >= 1 && vendorCode <= VENDORS.length ? VENDORS[vendorCode - 1] : "";
    }

    /**
     * The request's "ts": the server time in ms, or the device's while the server time is unknown.
     */
    public static String getRequestId() {
        String serverTime = SessionManager.getInstance().getServerTimeMillis();
        return EmptyUtils.isBlank(serverTime) ? String.valueOf(System.currentTimeMillis()) : serverTime;
    }

    /**
     * SHA-256 (hex) of the parameters sorted by key as "key=value" joined by "&" (several values of
     * a key joined by ","), followed by the app secret of the manifest (STPUSH_APP_SECRET).
     */
    public static String signParams(Set<Map.Entry<String, List<Object>>> params) {
        // A TreeMap orders keys by natural string order, so the signature does not depend on the
        // order the entries arrive in; if two entries share a key, the later one replaces the
        // earlier.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, List<Object>> entry : params) {
            StringBuilder values = new StringBuilder();
            for (Object value : entry.getValue()) {
                // Values are joined in list order, and a null value is appended as "null"; values
                // [1, 2] give "1,2" and an empty list gives "".
                values.append(values.length() == 0 ? "" : ",").append(value);
            }
            sorted.put(entry.getKey(), values.toString());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Example: entries b=[2] and a=[1, 3] become "a=1,3&b=2" before the secret is
            // appended.
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // With no context at all the secret is left out and the hash covers the parameters alone.
        Context context = PushSettings.getInstance().getAnyContext();
        text.append(context == null ? "" : ManifestUtils.getMetaData(context, "STPUSH_APP_SECRET"));
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes and writes each byte as two lower-case hex digits, giving a
            // 64-character result.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected in practice; it is
            // rethrown unchecked so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IMEI where the app may read it, else "".
     */
    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            // Without READ_PHONE_STATE the method skips the telephony call and returns "".
            if (CheckUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
                return imei == null ? "" : imei;
            }
        } catch (RuntimeException e) {
            // the platform keeps the IMEI from ordinary apps (Android 10 and later)
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        // A null from the resolver becomes "" so the parameter is never null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLatitude(Context context) {
        Location location = lastLocation(context);
        // Each call reads the last known location again, so latitude and longitude from two calls
        // may come from different fixes.
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public static String getLongitude(Context context) {
        Location location = lastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getAdminArea(Context context) {
        Address address = lastAddress(context);
        // The Address getters return null for fields the geocoder does not know, so these three
        // can yield null when an address exists but lacks the field.
        return address == null ? "" : address.getAdminArea();
    }

    public static String getLocality(Context context) {
        Address address = lastAddress(context);
        return address == null ? "" : address.getLocality();
    }

    public static String getCountry(Context context) {
        Address address = lastAddress(context);
        return address == null ? "" : address.getCountryName();
    }

    /** The last known location of the network or GPS provider, null without the permission. */
    @SuppressWarnings("MissingPermission")
    private static Location lastLocation(Context context) {
        // Either location permission is enough to go on; with neither, null comes back without
        // touching LocationManager.
        if (!CheckUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !CheckUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // The network fix is preferred; GPS is asked only when the network provider has none, and
        // null comes back when neither has one.
        return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    private static Address lastAddress(Context context) {
        Location location = lastLocation(context);
        // Geocoder.isPresent is false when the device has no geocoding backend, so the geocoder is
        // not even built then.
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for at most one result; this call is synchronous and may do network I/O, so the
            // address getters block their caller.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (java.io.IOException e) {
            // Geocoding failures end as no address, which the place getters turn into "".
            return null;
        }
    }
}
