package app.results;

/**
 * Posted once the session was revoked and cleared, so open screens can return to the start.
 */
public final class AccessRevokedEvent {
}
