package events;

/**
 * Posted on the bus when an entered PIN does not match the stored one.
 */
public final class PinFailureEvent {
}
