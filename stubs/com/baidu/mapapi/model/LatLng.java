/* Stand-in for Baidu's LatLng (com.baidu.mapapi.model, not served by any registry here). */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
