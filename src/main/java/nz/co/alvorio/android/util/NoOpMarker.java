package nz.co.alvorio.android.util;

/**
 * Marker implementation with no state and no methods.
 */
public final class NoOpMarker implements Marker {
}
