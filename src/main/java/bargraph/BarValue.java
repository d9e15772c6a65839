/*
 * Immutable pair of a bar segment's numeric value and the resource that fills it.
 */
package bargraph;

/**
 * One segment of a graph bar: its value and the drawable or colour resource that fills it.
 */
public final class BarValue {
    public final float value;
    public final int backgroundResId;

    public BarValue(float value, int backgroundResId) {
        this.value = value;
        this.backgroundResId = backgroundResId;
    }
}
