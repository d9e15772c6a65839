/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** A parsed JSON value: an object, array, string, number, boolean or null. */
public class JsonValue {
    private final Object value;

    JsonValue(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Parses the text; null or empty text gives the JSON null value. */
    public static JsonValue parseString(String json) throws JsonException {
        if (json == null || json.isEmpty()) {
            return new JsonValue(null);
        }
        try {
            return new JsonValue(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new JsonException("Unable to parse string", e);
        }
    }

    /** The object's fields, or an empty map when this is not an object. */
    public JsonMap optMap() {
        return new JsonMap(value instanceof JSONObject ? (JSONObject) value : new JSONObject());
    }

    public String requireString() throws JsonException {
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonException("Expected a string: " + value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
