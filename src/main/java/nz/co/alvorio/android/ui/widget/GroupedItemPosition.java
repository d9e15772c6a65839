package nz.co.alvorio.android.ui.widget;

/**
 * Represents the calculated grouping position of a view
 */
public enum GroupedItemPosition {
     /**
      * The view is the only groupable member of its parent's contiguous set of children
      */
     Single
    /**
     * The view is the head of its parent's contiguous set of children
     */
    ,First
    /**
     * The view is a non terminal member of its parent's contiguous set of children
     */
    ,Middle
    /**
     * The view is the tail of its parent's contiguous set of children
     */
    ,Last
}
