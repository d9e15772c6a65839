/*
 * Answers shouldSkip from the session on every call, so a change to the session's demo state shows
 * at once.
 */
package prefs;

import nz.co.alvorio.android.core.UserSession;

/**
 * Whether the usage prompts' dismissal counts are kept: not for a demo session.
 */
public final class PreferencesSettings {
    public final UserSession session;

    public PreferencesSettings(UserSession session) {
        this.session = session;
    }

    public boolean shouldSkip() {
        return session.isDemo();
    }
}
