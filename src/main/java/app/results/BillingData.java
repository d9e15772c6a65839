/*
 * Bundle of a billing period, an account and a raw item list; the fields cannot be reassigned, but
 * the list itself stays mutable.
 */
package app.results;

import java.util.ArrayList;

import nz.co.alvorio.android.model.AccountModel;
import nz.co.alvorio.android.model.BillingPeriod;

public final class BillingData {
    public final BillingPeriod billingPeriod;
    public final AccountModel account;
    public final ArrayList items;

    public BillingData(BillingPeriod billingPeriod, AccountModel account, ArrayList items) {
        this.billingPeriod = billingPeriod;
        this.account = account;
        this.items = items;
    }
}
