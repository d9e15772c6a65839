package nz.co.alvorio.android.ui.help;

/**
 * Actions for the help and support screens.
 *
 */
public enum HelpAction {
    /**
     * Navigate to the release notes.
     */
    SHOW_WHATS_NEW,
    /**
     * Show options to call customer service.
     */
    CALL_CUSTOMER_SERVICE,
    /**
     * Navigate to the contact us page.
     */
    NAVIGATE_TO_CONTACT_US
}
