/*
 * Immutable wrapper around one colour resource id.
 */
package colours;

/**
 * A colour resource id for one usage slot of a palette.
 */
public final class UsageColour {
    public final int colour;

    public UsageColour(int colour) {
        this.colour = colour;
    }
}
