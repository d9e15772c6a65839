/*
 * Backend interface for user id, opt-out, screens and events; an event comes either with a text
 * label or with a parameter array.
 */
package analytics;

import nz.co.alvorio.android.model.analytics.AnalyticsParameter;

/**
 * One analytics backend; KeySetting fans each call out to every listener in its set.
 */
public interface AnalyticsListener {
    void setUserId(String userId);

    void setAnalyticsOptOut(boolean optedOut);

    void trackScreen(String screenName);

    void logEvent(String category, String action, String label);

    void logEvent(String category, String action, AnalyticsParameter[] parameters);
}
