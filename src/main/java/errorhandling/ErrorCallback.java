/*
 * Has a single method, so callers can pass a lambda.
 */
package errorhandling;

/**
 * Receives an error to report or show.
 */
public interface ErrorCallback {
    void onError(Throwable throwable);
}
