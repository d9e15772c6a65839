/*
 * Mutable holder for one text string, which is null until assigned.
 */
package app.results;

public final class TextHolder {
    public String text;
}
