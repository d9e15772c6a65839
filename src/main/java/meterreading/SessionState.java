/*
 * A single query that lets screens tell whether the demo data is loaded.
 */
package meterreading;

/**
 * Session as the meter reading screens see it: whether the demo (mock) data is loaded.
 */
public interface SessionState {

    boolean isLoaded();
}
