/*
 * Mutable holder for one label string, which is null until assigned.
 */
package app.results;

public final class NameHolder {
    public String label;
}
