package app.logging;

import nz.co.alvorio.android.core.AlvorioApplication;

/**
 * Reports errors and informational messages; initialize receives the application object.
 */
public interface CrashReporter {
    void initialize(AlvorioApplication application);

    void logError(Throwable throwable);

    void logInfo(String message);
}
