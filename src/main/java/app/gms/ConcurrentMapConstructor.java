/*
 * Gson object constructor that returns a new, empty ConcurrentHashMap on every construct call, so
 * map-typed values are deserialized into a concurrent map.
 */
package app.gms;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapConstructor implements ObjectConstructor {
    public static Boolean flag;

    @Override
    public Object construct() {
        return new ConcurrentHashMap();
    }
}
