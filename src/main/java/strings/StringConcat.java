/*
 * Uses plain concatenation, so a negative value keeps its sign. For example, (-4, "[", "]") gives
 * "[-4]".
 */
package strings;

/**
 * Joins a number into a text between a prefix and a suffix, e.g. (4, "%0", "d") gives "%04d".
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
