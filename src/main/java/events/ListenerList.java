/*
 * Groups two listener callback interfaces; the private constructor keeps the holder class itself
 * from being instantiated.
 */
package events;

/**
 * Callback types for delivering to listeners: an Event is run once for each listener, a
 * ValueCallback receives one value.
 */
public final class ListenerList {
    private ListenerList() {
    }

    public interface Event {
        void invoke(Object listener);
    }

    public interface ValueCallback<T> {
        void invoke(T value);
    }
}
