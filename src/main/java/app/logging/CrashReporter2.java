/*
 * A CrashReporter that also takes plain text messages through log.
 */
package app.logging;

public interface CrashReporter2 extends CrashReporter {
    void log(String message);
}
