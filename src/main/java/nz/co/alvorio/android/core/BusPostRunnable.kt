package nz.co.alvorio.android.core

import org.greenrobot.eventbus.EventBus

/**
 * Registers the given object on the supplied bus.
 *
 * @param bus The bus to register with.
 * @param objectToRegister The object to register.
 */
class BusPostRunnable(val bus: EventBus, val objectToRegister: Any) : Runnable {

  /**
   * Despite the class name, this registers objectToRegister rather than posting to the bus.
   */
  override fun run() {
    bus.register(objectToRegister)
  }
}
