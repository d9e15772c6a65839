/*
 * Supplies the ErrorCallback returned by getErrorPresenter on the module's HomeActivity, calling
 * it afresh on each get. It throws NullPointerException with the Dagger message when that call
 * returns null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import errorhandling.ErrorCallback;
import dagger.internal.Preconditions;

public final class HomeActivityRepositoryFactory implements Factory {
  public final HomeActivityModule module;

  public HomeActivityRepositoryFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    ErrorCallback presenter = module.homeActivity.getErrorPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
