/* Stand-in for AMap's Inputtips (com.amap.api.services.help, not served by any registry here):
 * the tips come from the stand-in server's place search (standin.map.PlaceSearch). */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.map.PlaceSearch;

public class Inputtips {
    /** rCode 1000 = success. */
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Answers the listener on the main thread. */
    public void requestInputtipsAsyn() {
        PlaceSearch.suggest(query.getKeyword(), query.getCity(), false, places -> {
            if (listener == null) {
                return;
            }
            List<Tip> tips = new ArrayList<>();
            for (JsonObject place : places == null ? new ArrayList<JsonObject>() : places) {
                LatLonPoint point = PlaceSearch.hasPoint(place)
                        ? new LatLonPoint(place.get("lat").getAsDouble(), place.get("lon").getAsDouble()) : null;
                tips.add(new Tip(PlaceSearch.text(place, "name"),
                        PlaceSearch.text(place, "city") + PlaceSearch.text(place, "district"),
                        PlaceSearch.text(place, "address"), point));
            }
            // A failed search always reports 1804 here, whatever went wrong, while AMap's codes
            // tell kinds of failure apart.
            listener.onGetInputtips(tips, places == null ? 1804 : 1000);
        });
    }
}
