package events;

/**
 * Posted when the mini statement's info icon is tapped.
 */
public final class InfoRequest {
}
