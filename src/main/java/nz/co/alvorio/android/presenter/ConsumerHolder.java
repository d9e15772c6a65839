/*
 * Carries a ConsumerStore in one public final field, set once by the constructor.
 */
package nz.co.alvorio.android.presenter;

import com.google.common.primitives.a_2;
import consumer.ConsumerStore;

public final class ConsumerHolder {

  public final ConsumerStore store;

  public ConsumerHolder(ConsumerStore store, a_2 colouredUsageListFactory) {
    this.store = store;
  }
}
