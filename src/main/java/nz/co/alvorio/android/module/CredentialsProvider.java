package nz.co.alvorio.android.module;

import android.content.Context;

import environment.EnvironmentProvider;
import injection.Factory;
import nz.co.alvorio.android.core.UserSession;
import providers.DependencyProvider;

/**
 * Builds the OAuth credentials source from context, environment and session.
 */
public final class CredentialsProvider
  implements Factory
{
  public final NetworkModule module;
  
  public final DependencyProvider<Context> contextProvider;
  
  public final DependencyProvider<EnvironmentProvider> environmentProvider;
  
  public final DependencyProvider<UserSession> accountProvider;
  
  public CredentialsProvider(NetworkModule module, DependencyProvider<Context> contextProvider, DependencyProvider<EnvironmentProvider> environmentProvider, DependencyProvider<UserSession> accountProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.accountProvider = accountProvider;
  }
  
  @Override
  public final Object get()
  {
    Context context = contextProvider.get();
    EnvironmentProvider environment = environmentProvider.get();
    UserSession session = accountProvider.get();
    // A new credentials object is made on every call; the environment may be null and then selects
    // production keys.
    return new AlvorioCredentialsProvider(session, environment, context);
  }
}
