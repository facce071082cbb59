/* Stand-in for AMap's InputtipsQuery (com.amap.api.services.help, not served by any registry here). */
package com.amap.api.services.help;

/** The keyword of an input-tips request, and the city to prefer ("" = anywhere). */
public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
