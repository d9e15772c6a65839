/*
 * Bundles the context, a shared preferences file and a PreferencesSettings named skipCondition
 * into one object. The object stores only the three references it is given and never reads them
 * itself.
 */
package meterreading;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferencesSettings;

/**
 * Where the daily usage screen keeps how often its annotation prompt was dismissed.
 */
public final class AnnotationPreferences {
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final PreferencesSettings skipCondition;

    public AnnotationPreferences(Context context, SharedPreferences sharedPreferences, PreferencesSettings skipCondition) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.skipCondition = skipCondition;
    }
}
