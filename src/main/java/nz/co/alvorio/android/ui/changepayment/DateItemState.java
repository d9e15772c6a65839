package nz.co.alvorio.android.ui.changepayment;

/**
 * States for items in the change payment date list.
 *
 */
public enum DateItemState {
    /**
     * Default state.
     */
    NONE,
    /**
     * Item is currently loading.
     */
    LOADING,
    /**
     * Item (schedule) is currently active.
     */
    SELECTED;
}
