package nz.co.alvorio.android.ui.settings;

/**
 * Enum to determine which page to display in Account Preference
 *
 */
public enum AccountPreferenceDestination {

    /**
     * View the notification settings.
     */
    NOTIFICATIONS,

    /**
     * View the account details settings.
     */
    ACCOUNT_DETAILS

}
