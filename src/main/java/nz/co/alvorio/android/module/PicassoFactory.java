/*
 * Builds a Picasso instance that downloads through its own OkHttpClient and caches in memory with
 * an LruCache. Each get creates a new client and a new Picasso, and nothing is stored between
 * calls.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class PicassoFactory implements dagger.internal.Factory {
    public final ApplicationHolder module;
    public final javax.inject.Provider<Context> contextProvider;

    public PicassoFactory(ApplicationHolder applicationHolder, javax.inject.Provider<Context> context) {
        this.module = applicationHolder;
        this.contextProvider = context;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null module throws NullPointerException before the client is built.
        this.module.getClass();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Timeouts in seconds: 300 to connect, then 30 to read and 30 to write.
        okHttpClientBuilder.connectTimeout(300L, timeUnit);
        okHttpClientBuilder.readTimeout(30L, timeUnit);
        okHttpClientBuilder.writeTimeout(30L, timeUnit);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // A null context is rejected here with IllegalArgumentException, and the OkHttpClient
        // built above is then not used.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        } else {
            // The cache and the builder get the application context rather than the one passed in,
            // so Picasso holds no reference to a shorter-lived context.
            Context applicationContext = context.getApplicationContext();
            OkHttp3Downloader downloader = new OkHttp3Downloader(okHttpClient);
            // Picasso's LruCache(Context) sizes its limit from the memory available to the app.
            LruCache lruCache = new LruCache(applicationContext);
            // The builder's default executor runs three threads; queued work runs in priority
            // order.
            Picasso picasso = new Picasso.Builder(applicationContext).downloader(downloader).memoryCache(lruCache).build();

            return picasso;
        }
    }
}
