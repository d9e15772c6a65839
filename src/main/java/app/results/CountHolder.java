/*
 * Immutable wrapper around a single int count set at construction.
 */
package app.results;

public final class CountHolder {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
