/*
 * Carries a single billing period in one final field; the class is marked with TestableAnnotation.
 */
package app.results;

import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.TestableAnnotation;

@TestableAnnotation
public final class BillingPeriodHolder {
    public final BillingPeriod billingPeriod;

    public BillingPeriodHolder(BillingPeriod billingPeriod) {
        this.billingPeriod = billingPeriod;
    }
}
