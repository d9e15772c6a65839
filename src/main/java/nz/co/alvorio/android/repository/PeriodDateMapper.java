package nz.co.alvorio.android.repository;

import B6.c_2;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;

/**
 * Maps a BucketedPeriod to the Date of its calendar, used as the cache key.
 */
public final class PeriodDateMapper implements c_2 {
    @Override
    public final Object call_2(Object input) {
        BucketedPeriod period = (BucketedPeriod) input;
        return period.getCalendar().getTime();
    }
}
