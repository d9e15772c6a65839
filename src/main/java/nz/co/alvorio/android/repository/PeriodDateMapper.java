/*
 * Supplies BucketedPeriodCache keys as the Date from each period's calendar, so two periods at the
 * same instant share one key.
 */
package nz.co.alvorio.android.repository;

import rx.functions.Func1;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;

public final class PeriodDateMapper implements Func1 {
    @Override
    public final Object call(Object input) {
        BucketedPeriod period = (BucketedPeriod) input;
        return period.getCalendar().getTime();
    }
}
