/*
 * Changes the builder passed in, so the appended text stays in it after the call. For example, a
 * builder holding "ab" with "c" and 'd' gives "abcd".
 */
package strings;

/**
 * StringBuilder helpers.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /**
     * Appends the text and the last character, then returns the whole string.
     */
    public static String appendAndBuild(StringBuilder builder, String text, char last) {
        return builder.append(text).append(last).toString();
    }
}
