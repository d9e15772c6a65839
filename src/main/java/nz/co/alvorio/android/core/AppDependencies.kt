/*
 * Groups the user session, config provider, analytics tracker and crash reporter into one
 * constructor-supplied holder of shared services.
 */
package nz.co.alvorio.android.core

import analytics.AnalyticsTracker
import app.logging.CrashReporter
import app.crypto.ConfigProvider
import nz.co.alvorio.android.model.TestableAnnotation

@TestableAnnotation
class AppDependencies(val applicationState: UserSession, val propertyNameFormatter: ConfigProvider, val analytics: AnalyticsTracker, val crashReporting: CrashReporter)
