package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import injection.Factory;
import nz.co.alvorio.android.core.UserSession;
import promotion.PromotionPreferences;
import providers.DependencyProvider;

public final class PreferencesPresenterProvider
  implements Factory
{
  public final DependencyProvider<UserSession> accountProvider;
  
  public final DependencyProvider<SharedPreferences> preferencesProvider;
  
  public final DependencyProvider<Context> contextProvider;
  
  public PreferencesPresenterProvider(DependencyProvider<UserSession> accountProvider, DependencyProvider<SharedPreferences> preferencesProvider, DependencyProvider<Context> contextProvider)
  {
    this.accountProvider = accountProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public final Object get()
  {
    return new PromotionPreferences(accountProvider.get(), preferencesProvider.get(), contextProvider.get().getResources());
  }
}
