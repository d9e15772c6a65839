/*
 * Each get call null-checks the ApplicationHolder module and then returns a fresh Gson; no
 * instance is kept between calls.
 */
package nz.co.alvorio.android.module;

import adapters.DateAdapter;
import adapters.UriAdapter;

import android.net.Uri;

import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Builds the Gson instance with the Date and Uri adapters.
 */
public final class GsonFactory implements dagger.internal.Factory {
    public final ApplicationHolder module;

    public GsonFactory(ApplicationHolder applicationHolder) {
        this.module = applicationHolder;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Date and Uri values are converted through these adapters, and all other types use Gson's
        // defaults.
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());
        gsonBuilder.registerTypeAdapter(Uri.class, new UriAdapter());
        return gsonBuilder.create();
    }
}
