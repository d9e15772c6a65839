/*
 * Carries three loaded values as final fields set once in the constructor; savings and credits are
 * floats, and the number of months is an int.
 */
package app.results;

/**
 * Posted when a shopper's savings and credits are loaded, so the application can keep them.
 */
public final class SavingsUpdatedEvent {
    public final float savingsValue;
    public final float creditsValue;
    public final int savingsMonths;

    public SavingsUpdatedEvent(float savingsValue, float creditsValue, int savingsMonths) {
        this.savingsValue = savingsValue;
        this.creditsValue = creditsValue;
        this.savingsMonths = savingsMonths;
    }
}
