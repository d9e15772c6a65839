package app.results;

/**
 * Posted when the loaded account shows no savings, so stored savings are dropped.
 */
public final class SavingsClearedEvent {
}
