/*
 * Creates a PromotionPreferences from the UserSession, the SharedPreferences and the context's
 * Resources, resolving all three from providers at each get call.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import promotion.PromotionPreferences;
import javax.inject.Provider;

public final class PreferencesPresenterProvider
  implements Factory
{
  public final Provider<UserSession> accountProvider;
  
  public final Provider<SharedPreferences> preferencesProvider;
  
  public final Provider<Context> contextProvider;
  
  public PreferencesPresenterProvider(Provider<UserSession> accountProvider, Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider)
  {
    this.accountProvider = accountProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public final Object get()
  {
    // Only the Resources are passed on, not the Context itself, and Java's left-to-right argument
    // evaluation calls the providers in the order session, preferences, then context.
    return new PromotionPreferences(accountProvider.get(), preferencesProvider.get(), contextProvider.get().getResources());
  }
}
