/*
 * Declares no methods, so it serves only as a type.
 */
package nz.co.alvorio.android.util;

public interface Marker {
}
