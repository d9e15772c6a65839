/*
 * Parses the JSON body of an upload response into a single wait value and wraps it in a p_2.
 */
package t1;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** The answer to a posted event log: how long to wait, in milliseconds, before the next request. */
public final class p_2 {
    public final long a;

    public p_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    /**
     * Reads the answer's JSON object; "nextRequestWaitMillis" may be a number or a string of one.
     * Other fields are skipped, and a missing value is 0.
     */
    public static p_2 a(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            long wait = 0L;
            json.beginObject();
            while (json.hasNext()) {
                if ("nextRequestWaitMillis".equals(json.nextName())) {
                    // A string value such as "1500" goes through Long.parseLong, which throws
                    // NumberFormatException for a non-integer or out-of-range string. If the key
                    // repeats, the last value wins.
                    wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
            return new p_2(wait);
        } finally {
            // Closing the JsonReader also closes the given reader, and the finally block does this
            // even when parsing throws.
            json.close();
        }
    }
}
