package nz.co.alvorio.android.module;

import di.Factory;
import events.EventBus;
import inject.DependencyProvider;
import nz.co.alvorio.android.core.BusEventHandler;

/**
 * Creates a BusEventHandler and registers it on the event bus.
 */
public final class ListenerFactory implements Factory {
  public final ApplicationHolder module;

  public final DependencyProvider<EventBus> settingsProvider;

  public ListenerFactory(
      ApplicationHolder module,
      DependencyProvider<EventBus> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    EventBus settings = settingsProvider.get();
    BusEventHandler handler = new BusEventHandler();
    // Registering before returning means the handler receives events from the moment it is
    // injected; every call registers a new handler.
    settings.register(handler);
    return handler;
  }
}
