package insights;

/**
 * Marks the screen that hosts the insights graph and its legend.
 */
public interface InsightGraphLegendContainer {
}
