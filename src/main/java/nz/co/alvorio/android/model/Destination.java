/*
 * Each destination carries an integer code that getLabel maps to a display string; any code
 * outside 1 to 5, including UNKNOWN's 0, gives "Unknown". Each code equals the constant's ordinal,
 * which DestinationUtils relies on when it indexes values() by id.
 */
package nz.co.alvorio.android.model;

/**
 * Enumeration of the destinations that
 * can be shown in the app.
 */
public enum Destination {
    UNKNOWN(0),
    SHOP(1),
    READING(2),
    DASHBOARD(3),
    REWARDS(4),
    TIMELINE(5);

    private final int label;

    Destination(int label) {
        this.label = label;
    }

    public String getLabel() {
        switch (label) {
            case 1:
                return "Shop";
            case 2:
                return "Meter Reading";
            case 3:
                return "Dashboard";
            case 4:
                return "Rewards";
            case 5:
                return "Timeline";
            case 0:
            default:
                return "Unknown";
        }
    }
}
