package app.logging;

import nz.co.alvorio.android.core.AlvorioApplication;

/**
 * Reports errors and informational messages; initialize receives the application object.
 * Implementations supply initialize, setUserId and recordException; the other names callers use
 * forward to recordException.
 */
public interface CrashReporter {
    void initialize(AlvorioApplication application);

    void setUserId(String userId);

    /** The customer's tracking id identifies the user in reports. */
    default void setConsumerId(String consumerId) {
        setUserId(consumerId);
    }

    void recordException(Throwable throwable);

    default void logError(Throwable throwable) {
        recordException(throwable);
    }

    /**
     * Reporters keep no plain messages, so this records nothing.
     */
    default void logInfo(String message) {
    }

    default void report(Throwable throwable) {
        recordException(throwable);
    }

    default void logException(Throwable throwable) {
        recordException(throwable);
    }

    default void trackError(Throwable throwable) {
        recordException(throwable);
    }
}
