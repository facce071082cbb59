/* Stand-in for Baidu's SuggestionResult (com.baidu.mapapi.search.sug, not served by any registry here). */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    /** Null when the search failed. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** One suggestion: a place's name (key), city, district, address and point. */
    public static class SuggestionInfo {
        private final String key;
        private final String city;
        private final String district;
        private final String address;
        private final LatLng pt;

        SuggestionInfo(String key, String city, String district, String address, LatLng pt) {
            this.key = key;
            this.city = city;
            this.district = district;
            this.address = address;
            this.pt = pt;
        }

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        /** Null for a suggestion without a point. */
        public LatLng getPt() {
            return pt;
        }
    }
}
