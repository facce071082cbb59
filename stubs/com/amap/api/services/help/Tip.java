/* Stand-in for AMap's Tip (com.amap.api.services.help, not served by any registry here). */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** One input tip: a place's name, district (city and district), address and point. */
public class Tip {
    private final String name;
    private final String district;
    private final String address;
    private final LatLonPoint point;

    public Tip(String name, String district, String address, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /** Null for a tip without a point. */
    public LatLonPoint getPoint() {
        return point;
    }
}
