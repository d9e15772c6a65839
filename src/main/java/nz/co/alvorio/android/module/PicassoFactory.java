package nz.co.alvorio.android.module;

import android.content.Context;

import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.Stats;
import com.squareup.picasso.Utils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the image loader with its own OkHttp client, a memory cache and a three-thread executor.
 */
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
        this.module.getClass();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Timeouts in seconds: 300 for the first setter, then 30 and 30 for the other two.
        okHttpClientBuilder.a(300L, timeUnit);
        okHttpClientBuilder.b(30L, timeUnit);
        okHttpClientBuilder.c(30L, timeUnit);
        OkHttpClient okHttpClient = new OkHttpClient(okHttpClientBuilder);

        // The client is built before this check, so a null context still throws, just after that
        // work is done.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        } else {
            // Uses the application context so the loader does not hold on to an activity.
            Context applicationContext = context.getApplicationContext();
            OkHttp3Downloader downloader = new OkHttp3Downloader(okHttpClient);
            LruCache lruCache = new LruCache(applicationContext);
            // Exactly three core and three maximum threads, with no keep-alive; queued work runs
            // in priority order.
            PicassoExecutorService executorService = new PicassoExecutorService(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new Utils.PicassoThreadFactory());
            Stats picassoCache = new Stats(lruCache);
            Dispatcher dispatcher = new Dispatcher(applicationContext, executorService, Picasso.i, downloader, lruCache, picassoCache);
            Picasso picasso = new Picasso(applicationContext, dispatcher, lruCache, picassoCache);

            return picasso;
        }
    }
}
