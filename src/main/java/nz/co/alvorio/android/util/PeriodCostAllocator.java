/*
 * Spreads a power credit, then dated payments, across open billing periods, writing each period's
 * share into its PeriodData credit. Each period takes at most its uncovered cost: the utility cost
 * minus the covered cost, both clamped at zero and rounded to cents. Closed periods are skipped,
 * and the order of the list decides which period fills first. The payments map is changed in
 * place, so afterwards it holds each payment's unspent amount.
 */
package nz.co.alvorio.android.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.Currency;
import nz.co.alvorio.android.ui.dashboard.PeriodData;

public final class PeriodCostAllocator {
    /** Spreads a previewed power credit and payments over the periods, as distributeCoveredCost. */
    public void preview(ArrayList<PeriodData> periodData, float power, TreeMap<Calendar, Float> payments) {
        distributeCoveredCost(periodData, power, payments);
    }

    public static void distributeCoveredCost(
            ArrayList<PeriodData> periodData,
            float power,
            TreeMap<Calendar, Float> payments
    ) {
        // Credits are reset first, so a repeat run with a new preview starts from zero rather than
        // adding to old results.
        for (PeriodData data : periodData) data.credit = 0;
        float remaining = power;
        if (remaining != 0) {
            for (PeriodData data : periodData) {
                BillingPeriod period = data.period;
                if (period.isClosed()) continue;
                float baseline = Math.max(0f, period.getUtilityCost());
                float covered = Math.max(0f, period.getCoveredUtilityCost());
                // Example: power 30, first open period cost 50 with 40 covered takes 10, leaving
                // 20; a second period cost 25 with 0 covered then takes all 20.
                float topUp = Math.max(0f, roundCurrency(baseline - covered));
                float allocated = Math.min(remaining, topUp);
                if (allocated != 0) {
                    data.credit = allocated;
                }
                // remaining can only shrink, because allocated is never more than remaining; once
                // it reaches 0, later periods get nothing.
                remaining = new Currency(remaining).subtract(new Currency(allocated));
            }
        }
        // TreeMap keys come in ascending date order, so earlier payments fill the gaps first.
        for (Calendar paymentCal : payments.keySet()) {
            for (PeriodData data : periodData) {
                BillingPeriod period = data.period;
                if (period.isClosed()) continue;
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(data.period.getEndDate());
                // A payment applies only to periods that end on or after its date; periods that
                // ended before it are skipped.
                if (!paymentCal.equals(endCal)) {
                    if (!paymentCal.before(endCal)) {
                        continue;
                    }
                }
                float toAllocate = payments.get(paymentCal);
                float baseline = Math.max(0f, period.getUtilityCost());
                // The credit from the power pass counts as covered, so a payment fills only what
                // is still open after that.
                float covered = Math.max(0f, period.getCoveredUtilityCost() + data.credit);
                float topUp = Math.max(0f, roundCurrency(baseline - covered));
                float allocated = Math.min(toAllocate, topUp);
                float credit = data.credit + allocated;
                if (credit != 0) {
                    data.credit = credit;
                }
                // The unspent amount is written back at once, so the next period in this loop
                // reads the reduced figure.
                payments.put(paymentCal, new Currency(toAllocate).subtract(new Currency(allocated)));
            }
        }
    }

    /**
     * Rounds to the nearest cent, e.g. 9.999 becomes 999.9, then 1000, then 10.0.
     */
    private static float roundCurrency(float value) {
        return Math.round(value * 100) / 100f;
    }
}
