/*
 * Supplies a new PeriodCostAllocator, made with no arguments, on every call to get, so each caller
 * gets a separate allocator.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.util.PeriodCostAllocator;

public final class UtilityFactory implements Factory {
  public final ApplicationHolder module;

  public UtilityFactory(ApplicationHolder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return new PeriodCostAllocator();
  }
}
