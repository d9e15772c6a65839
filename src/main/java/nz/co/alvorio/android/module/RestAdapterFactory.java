/*
 * Builds a Retrofit RestAdapter from an endpoint, HTTP client, request interceptor, Gson converter
 * and profiler taken from providers, after calling a prerequisite factory. Each get produces a new
 * adapter with logging set to NONE. A null result from build is rejected with the Dagger
 * NullPointerException message.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.services.DynamicEndPoint;
import dagger.internal.Preconditions;

import retrofit.Profiler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public final class RestAdapterFactory implements Factory {
  public final HomeServiceModule module;

  public final Provider<DynamicEndPoint> endPointProvider;

  public final Provider<Client> clientProvider;

  public final Provider<RequestInterceptor> interceptorProvider;

  public final Provider<GsonConverter> converterProvider;

  public final Provider<Profiler> profilerProvider;

  public final NullProvidingFactory prerequisite;

  public RestAdapterFactory(
      HomeServiceModule module,
      Provider endPointProvider,
      Provider clientProvider,
      Provider interceptorProvider,
      Provider converterProvider,
      Provider profilerProvider,
      NullProvidingFactory prerequisite) {
    this.module = module;
    this.endPointProvider = endPointProvider;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.converterProvider = converterProvider;
    this.profilerProvider = profilerProvider;
    this.prerequisite = prerequisite;
  }

  @Override
  public final Object get() {
    DynamicEndPoint endPoint = endPointProvider.get();
    Client client = clientProvider.get();
    RequestInterceptor interceptor = interceptorProvider.get();
    GsonConverter converter = converterProvider.get();
    Profiler profiler = profilerProvider.get();
    // This call runs only for its effect, and its return value is dropped. It runs after the five
    // dependency fetches and before build, so any exception it throws stops adapter creation.
    prerequisite.get();
    // LogLevel.NONE turns off Retrofit's request and response logging for every adapter this
    // factory builds.
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(endPoint).setClient(client)
        .setRequestInterceptor(interceptor).setConverter(converter).setProfiler(profiler)
        .setLogLevel(RestAdapter.LogLevel.NONE).build();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
