/*
 * Funnels many tracking names into five abstract calls through default methods, so an
 * implementation writes only setUserId, trackScreen, trackAction, trackEvent(action, label) and
 * trackParameters. The aliases differ only in name: one-string calls go to trackAction, two-string
 * calls to trackEvent, parameter calls to trackParameters, and logScreen to trackScreen.
 * Overriding an abstract call changes every alias that forwards to it.
 */
package analytics;

import nz.co.alvorio.android.model.analytics.AnalyticsParameter;

/**
 * Records screens and events. An implementation supplies the five base calls; every other name
 * that callers use forwards to one of them.
 */
public interface AnalyticsTracker {
    void setUserId(String userId);

    void trackScreen(String screenName);

    void trackAction(String action);

    void trackEvent(String action, String label);

    void trackParameters(String action, AnalyticsParameter[] parameters);

    /**
     * Shares its name with the two-argument trackEvent but takes only an action, so it records an
     * unlabelled action.
     */
    default void trackEvent(String action) {
        trackAction(action);
    }

    default void track(String action) {
        trackAction(action);
    }

    default void track(String action, String label) {
        trackEvent(action, label);
    }

    default void trackAction(String action, String label) {
        trackEvent(action, label);
    }

    default void trackActionWithLabel(String action, String label) {
        trackEvent(action, label);
    }

    default void trackEventWithLabel(String action, String label) {
        trackEvent(action, label);
    }

    default void trackEventWithDetail(String action, String detail) {
        trackEvent(action, detail);
    }

    default void trackEventWithAction(String action, String label) {
        trackEvent(action, label);
    }

    default void trackDetailedEvent(String action, String detail) {
        trackEvent(action, detail);
    }

    /**
     * The reason travels in the label slot; only the action text marks the event as a failure.
     */
    default void trackFailure(String action, String reason) {
        trackEvent(action, reason);
    }

    default void trackClick(String action) {
        trackAction(action);
    }

    /**
     * The error or message text is recorded as the action itself, with no label.
     */
    default void trackError(String message) {
        trackAction(message);
    }

    default void trackMessage(String message) {
        trackAction(message);
    }

    default void onMessage(String message) {
        trackAction(message);
    }

    /**
     * Overloads trackEvent(String, String); a bare null second argument matches both, so Java
     * rejects the call unless the null is cast.
     */
    default void trackEvent(String action, AnalyticsParameter[] parameters) {
        trackParameters(action, parameters);
    }

    /**
     * Varargs: calling with only an action passes an empty array, not null, to trackParameters.
     */
    default void trackActionWithParameters(String action, AnalyticsParameter... parameters) {
        trackParameters(action, parameters);
    }

    default void trackEventWithParameters(String action, AnalyticsParameter... parameters) {
        trackParameters(action, parameters);
    }

    /**
     * The customer's tracking id identifies the user in every later event.
     */
    default void trackPropertyNameFormattingProperty(String trackingId) {
        setUserId(trackingId);
    }

    default void logScreen(String screenName) {
        trackScreen(screenName);
    }

    default void logEvent(String action) {
        trackAction(action);
    }

    default void logEvent(String action, String label) {
        trackEvent(action, label);
    }

    default void logEvent(String action, AnalyticsParameter[] parameters) {
        trackParameters(action, parameters);
    }

    default void logEventWithDetail(String action, String detail) {
        trackEvent(action, detail);
    }

    default void logEventWithLabel(String action, String label) {
        trackEvent(action, label);
    }

    default void logEventWithParameters(String action, AnalyticsParameter... parameters) {
        trackParameters(action, parameters);
    }

    default void logMessage(String message) {
        trackAction(message);
    }

    default void log(String message) {
        trackAction(message);
    }

    default void logAction(String action) {
        trackAction(action);
    }

    /**
     * Takes varargs like the other parameter aliases, so it also accepts an explicit array.
     */
    default void eventWithName(String action, AnalyticsParameter... parameters) {
        trackParameters(action, parameters);
    }

    /**
     * No backend keeps a screen category, so it is not recorded.
     */
    default void setScreenCategory(String category) {
    }
}
