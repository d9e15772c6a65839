package app.results;

/**
 * The server now has this device's push channel: posted by DeviceCallback, recorded by PushHandler.
 */
public final class DeviceRegisteredEvent {
}
