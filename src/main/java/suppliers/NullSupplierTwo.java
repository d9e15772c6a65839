/*
 * Dagger factory whose get() throws NullPointerException when source is null and otherwise returns
 * null.
 */
package suppliers;

public final class NullSupplierTwo implements dagger.internal.Factory {
  public final AccountPreferencesFragmentInjector source;

  public NullSupplierTwo(AccountPreferencesFragmentInjector source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    source.getClass();
    return null;
  }
}
