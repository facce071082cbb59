/* Shared by the stand-ins for the AMap input tips and the Baidu suggestion search (map SDKs that
 * no registry here serves): asks the stand-in server's place search instead of the map services. */
package standin.map;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** One place search: GET server.url + map/suggest, the places handed over on the main thread. */
public final class PlaceSearch {
    /** Gets the places found, or null when the search failed. */
    public interface Answer {
        void onPlaces(List<JsonObject> places);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PlaceSearch() {
    }

    public static void suggest(String keyword, String city, boolean cityLimit, Answer answer) {
        Handler main = new Handler(Looper.getMainLooper());
        String base = System.getProperty("server.url");
        HttpUrl url = base == null ? null : HttpUrl.parse(base.replaceAll("/+$", "") + "/map/suggest");
        if (url == null) {
            main.post(() -> answer.onPlaces(null));
            return;
        }
        url = url.newBuilder().addQueryParameter("keyword", keyword).addQueryParameter("city", city)
                .addQueryParameter("citylimit", String.valueOf(cityLimit)).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.onPlaces(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<JsonObject> places = null;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        places = new ArrayList<>();
                        for (JsonElement place : JsonParser.parseString(r.body().string()).getAsJsonArray()) {
                            places.add(place.getAsJsonObject());
                        }
                    }
                }
                List<JsonObject> found = places;
                main.post(() -> answer.onPlaces(found));
            }
        });
    }

    /** A text field of a place, "" when it is missing (the map SDKs give no null strings). */
    public static String text(JsonObject place, String name) {
        JsonElement value = place.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Whether the place has a point (lat and lon). */
    public static boolean hasPoint(JsonObject place) {
        return !text(place, "lat").isEmpty() && !text(place, "lon").isEmpty();
    }
}
