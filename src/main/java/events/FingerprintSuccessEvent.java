package events;

/**
 * Posted on the bus when a fingerprint has unlocked the app.
 */
public final class FingerprintSuccessEvent {
}
