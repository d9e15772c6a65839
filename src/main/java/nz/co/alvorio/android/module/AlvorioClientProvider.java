package nz.co.alvorio.android.module;

import com.squareup.okhttp.OkHttpClient;

import factory.Factory;
import inject.DependencyProvider;
import nz.co.alvorio.android.services.OAuthCredentialsProvider;

import oauth.signpost.AbstractOAuthConsumer;

import reporting.CrashReporter;
import retrofit.client.AlvorioClient;

/**
 * Factory that builds a AlvorioClient from an HTTP client, an OAuth consumer, a credentials
 * provider and a crash reporter.
 */
public final class AlvorioClientProvider implements Factory {
    public final NetworkModule module;
    public final DependencyProvider<OkHttpClient> okHttpProvider;
    public final DependencyProvider<AbstractOAuthConsumer> consumerProvider;
    public final DependencyProvider<OAuthCredentialsProvider> credentialsProvider;
    public final DependencyProvider<CrashReporter> loggerProvider;

    public AlvorioClientProvider(
            NetworkModule module,
            DependencyProvider<OkHttpClient> okHttpProvider,
            DependencyProvider<AbstractOAuthConsumer> consumerProvider,
            DependencyProvider<OAuthCredentialsProvider> credentialsProvider,
            DependencyProvider<CrashReporter> loggerProvider
    ) {
        this.module = module;
        this.okHttpProvider = okHttpProvider;
        this.consumerProvider = consumerProvider;
        this.credentialsProvider = credentialsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // All four dependencies are resolved before the module check, so a null module fails only
        // after every provider has been called.
        OkHttpClient okHttp = okHttpProvider.get();
        AbstractOAuthConsumer oAuthConsumer = consumerProvider.get();
        OAuthCredentialsProvider credentialsProvider = this.credentialsProvider.get();
        CrashReporter crashReporter = loggerProvider.get();
        // null check on the module
        module.getClass();

        return new AlvorioClient(okHttp, oAuthConsumer, credentialsProvider, crashReporter);
    }
}
