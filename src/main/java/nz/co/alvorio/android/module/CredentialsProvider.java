/*
 * Factory that assembles an AlvorioCredentialsProvider from the application context, the
 * environment provider and the UserSession, resolving each from its provider on every get call.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import environment.EnvironmentProvider;
import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import javax.inject.Provider;

public final class CredentialsProvider
  implements Factory
{
  public final NetworkModule module;
  
  public final Provider<Context> contextProvider;
  
  public final Provider<EnvironmentProvider> environmentProvider;
  
  public final Provider<UserSession> accountProvider;
  
  public CredentialsProvider(NetworkModule module, Provider<Context> contextProvider, Provider<EnvironmentProvider> environmentProvider, Provider<UserSession> accountProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.accountProvider = accountProvider;
  }
  
  @Override
  public final Object get()
  {
    // All three values are pulled fresh on each call, and if the environment provider yields null
    // the credentials object still works by falling back to the production keys.
    Context context = contextProvider.get();
    EnvironmentProvider environment = environmentProvider.get();
    UserSession session = accountProvider.get();
    return new AlvorioCredentialsProvider(session, environment, context);
  }
}
