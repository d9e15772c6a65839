/*
 * Supplies OAuth consumer credentials and the signed-in user's tokens to the networking layer. The
 * consumer key and secret come from string resources. The production pair is used unless an
 * environment provider is present and reports a non-production environment. The session and access
 * tokens are read straight from the shared UserSession while holding its monitor.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import environment.EnvironmentProvider;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.OAuthCredentialsProvider;

public final class AlvorioCredentialsProvider
  extends OAuthCredentialsProvider
{
  public final UserSession userSession;
  public final EnvironmentProvider environment;
  public final Context context;
  
  public AlvorioCredentialsProvider(UserSession userSession, EnvironmentProvider environment, Context context)
  {
    this.userSession = userSession;
    this.environment = environment;
    this.context = context;
  }
  
  @Override
  public final String getConsumerKey()
  {
    // A null environment provider falls back to the production pair, and any environment other
    // than PRODUCTION gets the dev pair.
    if ((environment == null) || (environment.getEnvironment().equals(Environment.PRODUCTION))) {
      return context.getString(R.string.consumer_key);
    }
    return context.getString(R.string.dev_consumer_key);
  }
  
  @Override
  public final String getConsumerSecret()
  {
    if ((environment == null) || (environment.getEnvironment().equals(Environment.PRODUCTION))) {
      return context.getString(R.string.consumer_secret);
    }
    return context.getString(R.string.dev_consumer_secret);
  }
  
  @Override
  public final String getSessionToken()
  {
    // Locking the session object orders this read with any writer that also synchronizes on the
    // same UserSession instance.
    synchronized (userSession) {
      return userSession.sessionToken;
    }
  }
  
  @Override
  public final String getAccessToken()
  {
    synchronized (userSession) {
      return userSession.accessToken;
    }
  }
}
