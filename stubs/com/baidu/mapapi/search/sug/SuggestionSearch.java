/* Stand-in for Baidu's SuggestionSearch (com.baidu.mapapi.search.sug, not served by any registry
 * here): the suggestions come from the stand-in server's place search (standin.map.PlaceSearch). */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.map.PlaceSearch;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    /** Throws while SDKInitializer.initialize has not run. */
    public static SuggestionSearch newInstance() {
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException("SDKInitializer.initialize must run first");
        }
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Answers the listener on the main thread. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        PlaceSearch.suggest(option.keyword, option.city, option.cityLimit, places -> {
            if (listener == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> suggestions = places == null ? null : new ArrayList<>();
            for (JsonObject place : places == null ? new ArrayList<JsonObject>() : places) {
                LatLng pt = PlaceSearch.hasPoint(place)
                        ? new LatLng(place.get("lat").getAsDouble(), place.get("lon").getAsDouble()) : null;
                suggestions.add(new SuggestionResult.SuggestionInfo(PlaceSearch.text(place, "name"),
                        PlaceSearch.text(place, "city"), PlaceSearch.text(place, "district"),
                        PlaceSearch.text(place, "address"), pt));
            }
            // A failed search shows here only as a null suggestion list, since this result has no
            // error field, while Baidu's result reports an error code.
            listener.onGetSuggestionResult(new SuggestionResult(suggestions));
        });
        // This is always true here, whereas Baidu returns false when the request could not be
        // sent.
        return true;
    }
}
