/*
 * Immutable wrapper around a single int position set at construction.
 */
package app.results;

public final class PositionHolder {
    public final int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
