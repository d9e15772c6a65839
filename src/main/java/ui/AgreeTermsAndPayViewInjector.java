/*
 * pad is prepended once, whatever the length of value, so ("0", "123") gives "0123" rather than
 * keeping a fixed width.
 */
package ui;

/**
 * String helper that MeterRegister's reading formatter calls to pad a value on the left.
 */
public final class AgreeTermsAndPayViewInjector {

    private AgreeTermsAndPayViewInjector() {
    }

    /** Returns value with pad put in front of it, e.g. ("0", "42") gives "042". */
    public static String padLeft(String pad, String value) {
        return pad + value;
    }
}
