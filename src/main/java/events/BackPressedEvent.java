package events;

/**
 * Posted when the home screen's back button is pressed.
 */
public final class BackPressedEvent {
}
