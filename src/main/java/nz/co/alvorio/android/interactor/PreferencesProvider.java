/*
 * Pairs the application Context with a SharedPreferences instance so both can be passed around as
 * one object; it has no behaviour of its own.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider {

    public final SharedPreferences preferences;
    public final Context appContext;

    public PreferencesProvider(Context appContext, SharedPreferences preferences) {
        this.appContext = appContext;
        this.preferences = preferences;
    }

}
