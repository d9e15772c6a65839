/*
 * Holds two values in Object fields, set either from a Context and SharedPreferences or from a
 * UserSession and ShopDrawerController. Readers must cast according to which constructor built the
 * object.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import ui.navigation.ShopDrawerController;
import nz.co.alvorio.android.core.UserSession;

public final class SettingsHolder {

    public final Object preferences, context;

    public SettingsHolder(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public SettingsHolder(UserSession preferences, ShopDrawerController context) {
        this.preferences = preferences;
        this.context = context;
    }
}
