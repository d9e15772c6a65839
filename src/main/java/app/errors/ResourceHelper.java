/*
 * One callback receives any Throwable; the implementer chooses how to respond.
 */
package app.errors;

/**
 * Handles an error raised while a screen loads its data.
 */
public interface ResourceHelper {
    void handleError(Throwable error);
}
