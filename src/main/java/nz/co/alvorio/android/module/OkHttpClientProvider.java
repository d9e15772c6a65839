/*
 * Builds an OkHttp client wired to the response cache, with 60-second connect and read timeouts
 * and a TLS socket factory from a freshly initialised SSLContext. Each get call creates a new
 * client and asks the cache provider for a Cache.
 */
package nz.co.alvorio.android.module;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import dagger.internal.Factory;

public final class OkHttpClientProvider
  implements Factory
{
  public final NetworkModule module;
  
  public final CacheProvider cacheProvider;
  
  public OkHttpClientProvider(NetworkModule module, CacheProvider cacheProvider)
  {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public final Object get()
  {
    Cache cache = (Cache) cacheProvider.get();
    OkHttpClient client = new OkHttpClient();
    client.setCache(cache);
    TimeUnit unit = TimeUnit.SECONDS;
    client.setConnectTimeout(60L, unit);
    client.setReadTimeout(60L, unit);
    // TLS context with the platform's default key and trust managers
    SSLContext sslContext;
    try {
      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, null, null);
    } catch (GeneralSecurityException e) {
      // A missing TLS implementation or a failed init surfaces as an unchecked AssertionError, so
      // get never throws a checked exception.
      throw new AssertionError(e);
    }
    client.setSslSocketFactory(sslContext.getSocketFactory());
    return client;
  }
}
