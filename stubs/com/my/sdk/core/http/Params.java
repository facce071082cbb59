/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

import com.my.sdk.core.http.params.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters in the order added; a key may hold several values.
 */
public final class Params {
    private final Map<String, List<Object>> values;

    private Params(Map<String, List<Object>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Set<Map.Entry<String, List<Object>>> entrySet() {
        return values.entrySet();
    }

    /**
     * add appends a value to a key; put (HttpParams) replaces the key's values.
     */
    public static final class Builder implements HttpParams {
        private final Map<String, List<Object>> values = new LinkedHashMap<>();

        public Builder addAll(Params params) {
            for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                for (Object value : entry.getValue()) {
                    append(entry.getKey(), value);
                }
            }
            return this;
        }

        public Builder clear() {
            values.clear();
            return this;
        }

        public Builder add(String key, String value) {
            return append(key, value);
        }

        public Builder add(String key, int value) {
            return append(key, value);
        }

        public Builder add(String key, long value) {
            return append(key, value);
        }

        public Builder add(String key, boolean value) {
            return append(key, value);
        }

        public Builder add(String key, float value) {
            return append(key, value);
        }

        public Builder add(String key, double value) {
            return append(key, value);
        }

        public Builder add(String key, short value) {
            return append(key, value);
        }

        @Override
        public void put(String key, String value) {
            values.remove(key);
            append(key, value);
        }

        private Builder append(String key, Object value) {
            List<Object> list = values.get(key);
            if (list == null) {
                list = new ArrayList<>();
                values.put(key, list);
            }
            list.add(value);
            return this;
        }

        /** A copy: later changes to the builder do not reach the Params built. */
        public Params build() {
            Map<String, List<Object>> copy = new LinkedHashMap<>();
            for (Map.Entry<String, List<Object>> entry : values.entrySet()) {
                copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
            }
            return new Params(copy);
        }
    }
}
