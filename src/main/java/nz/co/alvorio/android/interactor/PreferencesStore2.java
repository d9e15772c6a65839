package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore2 {
  /** The application's context. */
  public final Context context;

  /** The shared preferences key value store. */
  public final SharedPreferences preferences;

  /**
   * Keeps the context alongside the preferences store it was given.
   */
  public PreferencesStore2(Context context, SharedPreferences preferences) {
    this.context = context;
    this.preferences = preferences;
  }
}
