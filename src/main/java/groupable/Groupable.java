/*
 * Lets a layout read each child's Grouping without knowing the child's view type.
 */
package groupable;

import grouped.Grouping;

/**
 * A view that can join a group of neighbouring views.
 */
public interface Groupable {
    Grouping getGrouping();
}
