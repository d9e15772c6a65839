/*
 * Reads the currently selected account from the session on every call, so the answers follow
 * account switches.
 */
package eligibility;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Property;

/**
 * Whether the selected account can take, or already has, a time-of-use plan: any open property
 * with a smart meter is eligible, and a time-of-use property means it is enrolled.
 */
public final class EligibilityChecker {
    private final UserSession session;

    public EligibilityChecker(UserSession session) {
        this.session = session;
    }

    public boolean isEligible() {
        Account account = session.getSelectedAccount();
        // No selected account means neither eligible nor enrolled.
        if (account == null) {
            return false;
        }
        // Returns at the first open property with a smart meter; an account with no open
        // properties is not eligible.
        for (Property property : account.getOpenProperties()) {
            if (property.isSmartMeter()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnrolled() {
        Account account = session.getSelectedAccount();
        return account != null && account.hasTouProperty();
    }
}
