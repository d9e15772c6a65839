/*
 * Static helper, not instantiable, for lenient int extraction from a Bundle.
 */
package app.crypto;

import android.os.Bundle;

/**
 * Reads a number from extras that may hold it as an int or, as push payloads do, as text.
 */
public final class BundleReader {

    private BundleReader() {
    }

    /** The int under key; the fallback when it is missing or not a number. */
    public static int getInt(Bundle extras, String key, int fallback) {
        Object value = extras.get(key);
        if (value instanceof Number) {
            // Other number types are truncated, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Trimmed first, so " 42 " reads as 42; "4.2" is not an int and falls back.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // Not a number: the fallback below.
            }
        }
        return fallback;
    }
}
