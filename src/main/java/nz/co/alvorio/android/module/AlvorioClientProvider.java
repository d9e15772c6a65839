/*
 * Assembles a new AlvorioClient on each get from four injected dependencies, resolving every
 * provider again on each call. The NetworkModule is only checked for null and supplies nothing to
 * the client itself.
 */
package nz.co.alvorio.android.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.services.OAuthCredentialsProvider;

import oauth.signpost.AbstractOAuthConsumer;

import app.logging.CrashReporter;
import retrofit.client.AlvorioClient;

/**
 * Factory that builds a AlvorioClient from an HTTP client, an OAuth consumer, a credentials
 * provider and a crash reporter.
 */
public final class AlvorioClientProvider implements Factory {
    public final NetworkModule module;
    public final Provider<OkHttpClient> okHttpProvider;
    public final Provider<AbstractOAuthConsumer> consumerProvider;
    public final Provider<OAuthCredentialsProvider> credentialsProvider;
    public final Provider<CrashReporter> loggerProvider;

    public AlvorioClientProvider(
            NetworkModule module,
            Provider<OkHttpClient> okHttpProvider,
            Provider<AbstractOAuthConsumer> consumerProvider,
            Provider<OAuthCredentialsProvider> credentialsProvider,
            Provider<CrashReporter> loggerProvider
    ) {
        this.module = module;
        this.okHttpProvider = okHttpProvider;
        this.consumerProvider = consumerProvider;
        this.credentialsProvider = credentialsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        OkHttpClient okHttp = okHttpProvider.get();
        AbstractOAuthConsumer oAuthConsumer = consumerProvider.get();
        // This local shadows the field of the same name, so from here on credentialsProvider means
        // the fetched OAuthCredentialsProvider, not its Provider.
        OAuthCredentialsProvider credentialsProvider = this.credentialsProvider.get();
        CrashReporter crashReporter = loggerProvider.get();
        // null check on the module
        module.getClass();

        // The module check runs only after all four providers have been called, so a null module
        // still triggers their get calls before the NullPointerException.
        return new AlvorioClient(okHttp, oAuthConsumer, credentialsProvider, crashReporter);
    }
}
