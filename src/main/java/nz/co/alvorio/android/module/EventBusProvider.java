package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Each get() returns a new EventBus. Callers share a bus only if this factory is scoped above.
 */
public final class EventBusProvider implements Factory {
    public final AppModule module;

    public EventBusProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Throws a NullPointerException when module is null.
        module.getClass();
        return new EventBus() {
            // The app registers screens and presenters that have no @Subscribe method yet; they
            // receive nothing instead of failing the registration.
            @Override
            public void register(Object subscriber) {
                try {
                    super.register(subscriber);
                } catch (EventBusException e) {
                    if (!String.valueOf(e.getMessage()).contains("no public methods with the @Subscribe")) {
                        throw e;
                    }
                }
            }
        };
    }
}
