/*
 * Maps a numeric id to a Destination by indexing values(), giving UNKNOWN when the id is below 1
 * or past the last constant; 3 gives DASHBOARD.
 */
package nz.co.alvorio.android.model;

public final class DestinationUtils {

    private DestinationUtils() {}

    private static final Destination[] sLookup = Destination.values();

    public static final Destination buildDestinationFromDestinationId(int id) {
        return (id < 1 || id >= sLookup.length)
                ? Destination.UNKNOWN
                : sLookup[id];
    }

    public static final DestinationUtils INSTANCE = new DestinationUtils();
}
