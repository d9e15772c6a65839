/*
 * Wraps a BillingPeriod together with a credit amount and answers the PeriodStatus checks from the
 * two. toPeriodDataList builds one wrapper per period, each with zero credit. computeDailyBalance
 * converts credit into extra covered days. The parcel form is a zero byte, a zero int, the period,
 * then the credit, and any reader must consume them in that order.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

import dates.DateUtils2;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.Currency;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.TestableAnnotation;
import nz.co.alvorio.android.ui.shop.ShopProduct;

@TestableAnnotation
public class PeriodData implements Parcelable, PeriodStatus {

    public PeriodData() {}

    public PeriodData(int unused) {}

    public static ArrayList<PeriodData> toPeriodDataList(PeriodList periods) {
        final ArrayList<PeriodData> result = new ArrayList<>(periods.size());
        for (BillingPeriod period : periods) {
            // Each wrapper starts with credit 0, so hasCredit is false until credit is set.
            final PeriodData periodData = new PeriodData(0);
            periodData.period = period;
            result.add(periodData);
        }

        return result;
    }

    public BillingPeriod period;
    public float credit;

    public BillingPeriod getPeriod() {
        return period;
    }

    /** The credit applied to this period, in dollars. */
    public float getCredit() {
        return credit;
    }

    @Override
    public boolean hasCoveredCost() {
        return period.getCoveredUtilityCost() > 0;
    }

    @Override
    public boolean isCurrent() {
        return period.isCurrent();
    }

    @Override
    public boolean hasCredit() {
        return credit > 0;
    }

    @Override
    public boolean startsBeforePeriodEnd(ShopProduct shopProduct) {

        final Calendar purchaseStartDate = Calendar.getInstance();
        purchaseStartDate.setTime(shopProduct.product.getStartDate());

        Calendar periodEndDate = Calendar.getInstance();
        periodEndDate.setTime(period.getEndDate());

        // Comparing with equals as well as before counts a product starting exactly at the period
        // end.
        return purchaseStartDate.equals(periodEndDate) || purchaseStartDate.before(periodEndDate);
    }

    @Override
    public boolean isFullyCovered() {
        // period is covered when it's fully paid or closed
        return period.isClosed()
                || (new Currency(credit).add(new Currency(period.getCoveredUtilityCost())) >= period.getUtilityCost());
    }

    /**
     * Adds to the period's day balance the days the credit can pay for at the remaining daily
     * cost. Example: if daysBetween gives 29, totalDays is 30. With 20 covered days, daysLeft is
     * 10. Utility 100 and covered 60 give dailyCost 4, so credit 8 adds 2 days. When no days are
     * left, or dailyCost is 0, the balance is unchanged.
     */
    public double computeDailyBalance() {
        double balance = period.dayBalance;
        final int totalDays = DateUtils2.daysBetween(period.getStartDate(), period.getEndDate()) + 1;
        final int daysLeft = totalDays - period.getCoveredDays();

        if (daysLeft > 0) {
            // daily cost   = utility - covered
            //                --------------
            //                     days
            final float dailyCost = (period.getUtilityCost() - period.getCoveredUtilityCost()) / daysLeft;

            // days covered by the remaining credit
            final double inc = dailyCost != 0 ? credit / dailyCost : 0;

            balance += inc;
        }

        return balance;
    }

    @Override
    public boolean isClosed() {
        return period.isClosed();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) 0);
        out.writeInt(0);
        out.writeParcelable(this.period, flags);
        out.writeFloat(this.credit);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
