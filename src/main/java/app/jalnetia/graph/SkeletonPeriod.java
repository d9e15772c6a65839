/*
 * BucketedPeriod that has only a date. Usage and cost are zero, the type is SKELETON and the name
 * is the formatted calendar time. Its single EmptyConceptPeriod concept means bar building still
 * produces an all-zero stack for it.
 */
package app.jalnetia.graph;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import app.dates.DateFormats;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public final class SkeletonPeriod implements BucketedPeriod {
    public final Calendar calendar;

    public SkeletonPeriod(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final Calendar getCalendar() {
        // Returns the stored Calendar itself, so a caller that changes it also changes this
        // period's name.
        return this.calendar;
    }

    @Override
    public final List<ConceptPeriod> getConcepts() {
        LinkedList<ConceptPeriod> concepts = new LinkedList<>();
        concepts.add(new EmptyConceptPeriod());
        return concepts;
    }

    @Override
    public final float getCost() {
        return 0.0F;
    }

    @Override
    public final String getPeriodName() {
        return DateFormats.format(this.calendar.getTime());
    }

    @Override
    public final float getUsage() {
        return 0.0F;
    }

    @Override
    public final BucketedPeriod.UsageType getUsageType() {
        return BucketedPeriod.UsageType.SKELETON;
    }
}
