/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.json;

import org.json.JSONObject;

/** The fields of a JSON object. */
public class JsonMap {
    private final JSONObject object;

    JsonMap(JSONObject object) {
        this.object = object;
    }

    /** The field's value; the JSON null value when the field is missing. */
    public JsonValue opt(String key) {
        return new JsonValue(object.opt(key));
    }
}
