/*
 * Base for JSON report models: subclasses add entries to params through putParam and place params
 * inside wrapper, which getJson returns as is. By default addField ignores its input and headers
 * returns null.
 */
package report.model;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportBase implements ReportJson {
    public JSONObject params = new JSONObject();
    public JSONObject wrapper = new JSONObject();

    @Override
    public JSONObject getJson() {
        return wrapper;
    }

    public void putParam(String key, String value) throws JSONException {
        params.put(key, valueOrNull(value));
    }

    // 空值记为字符串 "null"
    public String valueOrNull(String value) {
        return TextUtils.isEmpty(value) ? "null" : value;
    }

    @Override
    public void addField(String field, String value) {
    }

    @Override
    public Map<String, String> headers() {
        return null;
    }
}
