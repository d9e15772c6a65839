/*
 * Turns the adjusted default locale list into comma-separated language tags, in the user's order,
 * without quality weights.
 */
package browser;

import android.os.LocaleList;

/**
 * The device's languages in the form of an Accept-Language header, e.g. "en-NZ,mi-NZ".
 */
public final class AcceptLanguage {

    private AcceptLanguage() {
    }

    public static String get() {
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
