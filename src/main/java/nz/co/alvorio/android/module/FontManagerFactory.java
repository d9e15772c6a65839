/*
 * Produces a new FontManager for the Context supplied by its Provider, after confirming the module
 * is not null.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import dagger.internal.Factory;
import nz.co.alvorio.android.ui.text.FontManager;
import javax.inject.Provider;

public final class FontManagerFactory implements Factory {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public FontManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // Runs after the Context has been fetched, so the Provider is queried even when a null
        // module makes this line throw NullPointerException.
        module.getClass();
        return new FontManager(context);
    }
}
