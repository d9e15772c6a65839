/*
 * Wraps the injected SharedPreferences in a new UnitsPreferences object on each get call.
 */
package nz.co.alvorio.android.module;

import android.content.SharedPreferences;

import androidx.work.impl.z_2;

import dagger.internal.Factory;
import nz.co.alvorio.android.ui.dashboard.UnitsPreferences;
import javax.inject.Provider;

public final class DashboardPresenterProvider
  implements Factory
{
  public final Provider<SharedPreferences> preferencesProvider;
  
  public DashboardPresenterProvider(z_2 module, Provider<SharedPreferences> preferencesProvider)
  {
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public final Object get()
  {
    // Preferences are looked up on every call, so the SharedPreferences instance that the provider
    // binds is the one handed to UnitsPreferences.
    SharedPreferences preferences = preferencesProvider.get();
    return new UnitsPreferences(preferences);
  }
}
