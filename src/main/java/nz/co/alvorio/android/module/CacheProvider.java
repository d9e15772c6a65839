/*
 * Creates an OkHttp response Cache with a fixed size limit in the directory that the cache-dir
 * provider returns.
 */
package nz.co.alvorio.android.module;

import com.squareup.okhttp.Cache;

import java.io.File;

import dagger.internal.Factory;

public final class CacheProvider
  implements Factory
{
  public final NetworkModule module;
  
  public final CacheDirProvider fileProvider;
  
  public CacheProvider(NetworkModule module, CacheDirProvider fileProvider)
  {
    this.module = module;
    this.fileProvider = fileProvider;
  }
  
  @Override
  public final Object get()
  {
    // The directory is requested on every get, so each Cache is built over whatever directory the
    // provider returns at that time.
    File file = (File) fileProvider.get();
    // 3 MiB HTTP response cache
    return new Cache(file, 3145728L);
  }
}
