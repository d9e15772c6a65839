/*
 * Holds the error presenter holder and crash reporter as one constructor value.
 */
package errorhandling

import app.logging.CrashReporter

class ErrorHandlers(
    val pool: ErrorPresenterHolder,
    val crashReporting: CrashReporter
)
