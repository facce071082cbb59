/* Stand-in for the map services' place search behind AMap input tips and Baidu suggestions, which
 * cannot be reached here: the route map/suggest of the stand-in server. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * map/suggest?keyword=K&city=C&citylimit=true|false: the places of {@code <data>/map/places.json}
 * (name, district, city, address, lat, lon) whose name, address, district or city holds K, those
 * in city C first (only those with citylimit=true); a blank keyword finds nothing.
 */
final class MapServer {
    private final File places;

    MapServer(File dataDir) {
        places = new File(dataDir, "map/places.json");
    }

    String suggest(StandInServer.Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        String city = request.param("city") == null ? "" : request.param("city").trim();
        boolean cityLimit = "true".equals(request.param("citylimit"));
        List<JsonElement> inCity = new ArrayList<>();
        List<JsonElement> elsewhere = new ArrayList<>();
        if (!keyword.isEmpty() && places.isFile()) {
            for (JsonElement place : read()) {
                JsonObject p = place.getAsJsonObject();
                boolean matches = false;
                for (String field : new String[] {"name", "address", "district", "city"}) {
                    matches |= p.has(field) && p.get(field).getAsString().contains(keyword);
                }
                if (!matches) {
                    continue;
                }
                boolean sameCity = !city.isEmpty() && p.has("city")
                        && (p.get("city").getAsString().startsWith(city) || city.startsWith(p.get("city").getAsString()));
                (sameCity ? inCity : elsewhere).add(place);
            }
        }
        JsonArray found = new JsonArray();
        inCity.forEach(found::add);
        if (!cityLimit) {
            elsewhere.forEach(found::add);
        }
        return found.toString();
    }

    private JsonArray read() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(places.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
