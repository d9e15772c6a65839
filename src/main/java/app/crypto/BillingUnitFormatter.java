/*
 * Chooses a display unit for an account: a non-empty unit set on the account wins; otherwise its
 * utility type picks one.
 */
package app.crypto;

import nz.co.alvorio.android.model.AccountModel;
import nz.co.alvorio.android.model.BillingUnit;

/**
 * The unit an account's usage is counted in: the one the account states, else kWh for
 * electricity, MJ for gas and Units for a mix.
 */
public class BillingUnitFormatter {
    public AccountModel account;

    public void setAccount(AccountModel account) {
        this.account = account;
    }

    public String billingUnit(AccountModel account) {
        return getUnitLabel(account);
    }

    public String getUnitLabel(AccountModel account) {
        if (account == null) {
            // No account falls back to the generic unit.
            return BillingUnit.UNITS;
        }
        String unit = account.getBillingUnit();
        if (unit != null && !unit.isEmpty()) {
            return unit;
        }
        // Matches exact lower-case values only, so "Gas" or any other value falls to Units.
        switch (account.getAccountUtilityType()) {
            case "gas":
                return BillingUnit.MJ;
            case "electricity":
                return BillingUnit.KWH;
            default:
                return BillingUnit.UNITS;
        }
    }
}
