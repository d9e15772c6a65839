/*
 * Creates a BusEventHandler, registers it on the EventBus from settingsProvider, and returns it
 * already registered.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.alvorio.android.core.BusEventHandler;

public final class ListenerFactory implements Factory {
  public final ApplicationHolder module;

  public final Provider<EventBus> settingsProvider;

  public ListenerFactory(
      ApplicationHolder module,
      Provider<EventBus> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    EventBus settings = settingsProvider.get();
    BusEventHandler handler = new BusEventHandler();
    // Registration happens on every get, so each call adds one more subscribed handler to the bus.
    // Greenrobot EventBus throws if the handler declares no @Subscribe methods.
    settings.register(handler);
    return handler;
  }
}
