package app.crypto;

/**
 * Handed to the meter reading presenter with its other collaborators; the presenter keeps it and
 * calls nothing on it, so it holds nothing.
 */
public final class BillingPeriodFinder {
}
