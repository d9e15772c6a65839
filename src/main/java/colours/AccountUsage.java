/*
 * Holds one utility type's default colour and its map of colours per usage slot, keyed by slot
 * number.
 */
package colours;

import java.util.Map;

/**
 * Graph palette of one utility type: the default colour and the colour for each usage slot.
 */
public final class AccountUsage {
    public final int defaultColour;
    public final Map<Integer, UsageColour> usageColours;

    public AccountUsage(int defaultColour, Map<Integer, UsageColour> usageColours) {
        this.defaultColour = defaultColour;
        // The map is kept as passed, not copied, so later changes to the caller's map show here.
        this.usageColours = usageColours;
    }

    /** The account's accent, which also marks the selected bar's label. */
    public int getHighlightColour() {
        return defaultColour;
    }
}
