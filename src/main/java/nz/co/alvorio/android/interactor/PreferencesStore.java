/*
 * Holds an application Context and a SharedPreferences instance together; the constructor only
 * assigns them.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {

    public final Context context;
    public final SharedPreferences preferences;

    public PreferencesStore(Context appContext, SharedPreferences preferences) {
        this.context = appContext;
        this.preferences = preferences;
    }
}
