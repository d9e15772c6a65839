package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;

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
        return new EventBus();
    }
}
