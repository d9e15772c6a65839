package nz.co.alvorio.android.module;

import di.Factory;
import inject.DependencyProvider;
import nz.co.alvorio.android.services.DynamicEndPoint;
import shared.NullChecks;

import retrofit.Profiler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit RestAdapter from injected endpoint, client, interceptor, converter and
 * profiler, with logging switched off.
 */
public final class RestAdapterFactory implements Factory {
  public final HomeServiceModule module;

  public final DependencyProvider<DynamicEndPoint> endPointProvider;

  public final DependencyProvider<Client> clientProvider;

  public final DependencyProvider<RequestInterceptor> interceptorProvider;

  public final DependencyProvider<GsonConverter> converterProvider;

  public final DependencyProvider<Profiler> profilerProvider;

  public final NullProvidingFactory prerequisite;

  public RestAdapterFactory(
      HomeServiceModule module,
      DependencyProvider endPointProvider,
      DependencyProvider clientProvider,
      DependencyProvider interceptorProvider,
      DependencyProvider converterProvider,
      DependencyProvider profilerProvider,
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
    // Resolved only so that this dependency is created before the adapter; its result is
    // discarded.
    prerequisite.get();
    // Log level NONE keeps request and response bodies out of the log output.
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(endPoint).setClient(client)
        .setRequestInterceptor(interceptor).setConverter(converter).setProfiler(profiler)
        .setLogLevel(RestAdapter.LogLevel.NONE).build();
    // Fails fast if the builder ever returns null, since this binding must not be null.
    NullChecks.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
