package app.ui.widget;

import grouped.Grouping;

/**
 * Supplies the grouping used to lay out items.
 */
public interface GroupingProvider {

    /// <summary>
    /// Get the grouping.
    /// </summary>
    Grouping getGrouping();
}
