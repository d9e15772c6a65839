/*
 * start and cancel return nothing, so neither call reports whether the login began or stopped.
 */
package requests;

/**
 * The skeleton key login of the development settings screen, started from the token button or a
 * scanned code and stopped when the screen stops.
 */
public interface DeveloperSettingsRequest {
    void start();

    void cancel();
}
