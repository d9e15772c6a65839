/*
 * Saves the user's consent answer to shared preferences, under keys read from string resources
 * through the stored context.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import nz.co.alvorio.android.R;

public final class ConsentStore {

    public final SharedPreferences preferences;
    public final Context context;

    public ConsentStore(Context appContext, SharedPreferences preferences) {
        this.context = appContext;
        this.preferences = preferences;
    }

    /**
     * Both flags go through one editor, so apply() writes them together. The made-a-choice flag is
     * set to true whether consent was given or refused.
     */
    public void saveConsent(boolean consented) {
        preferences
            .edit()
            .putBoolean(context.getString(R.string.p4_preference_session_has_consented), consented)
            .putBoolean(context.getString(R.string.p4_preference_session_has_made_consent_choice),
                true).apply();
    }

}
