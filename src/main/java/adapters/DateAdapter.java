/*
 * Gson type adapter that writes a Date as ISO-8601 text and parses it back; JSON null maps to null
 * both ways.
 */
package adapters;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads and writes dates as ISO-8601 text with a zone offset, e.g. 2026-12-13T00:00:00+13:00.
 */
public final class DateAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // false drops milliseconds, and the offset comes from the default zone, so the same
            // instant is written with different local times on devices set to different zones.
            out.value(ISO8601Utils.format(value, false, TimeZone.getDefault()));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return ISO8601Utils.parse(text, new ParsePosition(0));
        } catch (ParseException e) {
            // Wrapped so Gson reports the bad text along with the parse cause.
            throw new JsonParseException("Not an ISO-8601 date: " + text, e);
        }
    }
}
