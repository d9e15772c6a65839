/*
 * Immutable wrapper around a single int index set at construction.
 */
package app.results;

public final class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
