/*
 * One class holds two factories, picked by switchingId. Mode 0 reads the consumer key and secret
 * from an OAuthCredentialsProvider. It returns a Signpost consumer that signs requests with
 * HMAC-SHA1 and puts the signature in the Authorization header. Mode 1 returns the UserSession
 * from provider and rejects null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.OAuthCredentialsProvider;
import javax.inject.Provider;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.signature.AuthorizationHeaderSigningStrategy;
import oauth.signpost.signature.HmacSha1MessageSigner;

public final class OAuthConsumerProvider
  implements Factory
{
  public final int switchingId;
  
  /**
   * This is a NetworkModule in mode 0 and is not read in any other mode.
   */
  public final Object source;
  
  public final Provider provider;
  
  public OAuthConsumerProvider(Object source, Provider provider, int switchingId)
  {
    this.switchingId = switchingId;
    this.source = source;
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    switch (switchingId)
    {
    case 0: 
      {
        OAuthCredentialsProvider credentials = (OAuthCredentialsProvider) provider.get();
        NetworkModule module = (NetworkModule) source;
        // The key and secret are read once here, so a consumer that was built earlier keeps
        // whichever pair was current at that time.
        AbstractOAuthConsumer consumer = new ClientModule$2(module, credentials.getConsumerKey(), credentials.getConsumerSecret());
        consumer.setSigningStrategy(new AuthorizationHeaderSigningStrategy());
        consumer.setMessageSigner(new HmacSha1MessageSigner());
        return consumer;
      }
    default: 
      {
        UserSession session = (UserSession) provider.get();
        Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
      }
    }
  }
}
