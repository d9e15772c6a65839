/*
 * Adapts one day of time-of-use usage to the BucketedPeriod model, with a shared list of bin
 * details that supplies names and bucket times. Each call to getConcepts wraps every usage bin in
 * a new inner TouConceptPeriod keyed by the bin's descriptor reference. That inner class searches
 * the outer period's detail list for its display name and for its weekday's bin times, while
 * colour and total come straight from the bin. Cost, usage and date come from the usage record.
 */
package app.jalnetia.graph;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.dates.DateFormats;
import nz.co.alvorio.android.model.jalnetia.AvailabilityPeriods;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;
import nz.co.alvorio.android.model.jalnetia.TouUsage;
import nz.co.alvorio.android.model.jalnetia.TouUsageBin;
import nz.co.alvorio.android.model.jalnetia.UsageBinDetails;

public final class TouBucketedPeriod implements BucketedPeriod {
    public final TouUsage usage;
    public final List<UsageBinDetails> binDetails;

    public TouBucketedPeriod(TouUsage usage, List<UsageBinDetails> binDetails) {
        this.usage = usage;
        this.binDetails = binDetails;
    }

    @Override
    public final Calendar getCalendar() {
        // A fresh Calendar is built on each call, so callers may change it without affecting the
        // period.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.usage.getDate());
        return calendar;
    }

    @Override
    public final List<ConceptPeriod> getConcepts() {
        LinkedList<ConceptPeriod> concepts = new LinkedList<>();
        Iterator<TouUsageBin> iterator = this.usage.getUsageBins().iterator();

        while(iterator.hasNext()) {
            TouUsageBin bin = iterator.next();
            concepts.add(new TouBucketedPeriod.TouConceptPeriod(bin.getDescriptorReference(), bin));
        }

        return concepts;
    }

    @Override
    public final float getCost() {
        return this.usage.getCost();
    }

    @Override
    public final String getPeriodName() {
        return DateFormats.format(this.usage.getDate());
    }

    @Override
    public final float getUsage() {
        return this.usage.getUsage();
    }

    @Override
    public final BucketedPeriod.UsageType getUsageType() {
        BucketedPeriod.UsageType type;
        // Builds the full concept list only to count it: a day with no usage bins is MISSING, and
        // any bin makes it ACTUAL.
        if (this.getConcepts().size() == 0) {
            type = BucketedPeriod.UsageType.MISSING;
        } else {
            type = BucketedPeriod.UsageType.ACTUAL;
        }

        return type;
    }

    /**
     * The class is not static, so each concept keeps a reference to its outer period in order to
     * reach binDetails.
     */
    public final class TouConceptPeriod implements ConceptPeriod {
        public final String reference;
        public final TouUsageBin bin;

        public TouConceptPeriod(String reference, TouUsageBin bin) {
            this.reference = reference;
            this.bin = bin;
        }

        // Bin times of the details matching this concept, for the bin's weekday.
        @Override
        public final List<String> getBuckets() {
            Iterator<UsageBinDetails> iterator = TouBucketedPeriod.this.binDetails.iterator();

            UsageBinDetails details;
            // Linear search that stops at the first details whose reference equals this concept's
            // and leaves details null when none match; when two entries share a reference, the
            // earlier one wins.
            do {
                if (!iterator.hasNext()) {
                    details = null;
                    break;
                }

                details = iterator.next();
            } while(!details.getReference().equals(this.reference));

            int weekday = this.bin.getAvailabilityWeekday();
            if (details == null) {
                return new LinkedList<>();
            }

            // For example, a bin with availability weekday 3 returns the bin times of the first
            // availability period whose weekday is 3; if no period matches, the result is an empty
            // list.
            for (AvailabilityPeriods periods : details.getAvailabilityPeriods()) {
                if (periods.getWeekday() == weekday) {
                    return periods.getBinTimes();
                }
            }

            return new LinkedList<>();
        }

        @Override
        public final int getColorIndex() {
            return this.bin.getColourIndex();
        }

        @Override
        public final String getConceptId() {
            return this.reference;
        }

        @Override
        public final float getConceptTotal() {
            return this.bin.getUsage();
        }

        @Override
        public final String getDisplayName() {
            Iterator<UsageBinDetails> iterator = TouBucketedPeriod.this.binDetails.iterator();

            UsageBinDetails details;
            do {
                if (!iterator.hasNext()) {
                    details = null;
                    break;
                }

                details = iterator.next();
            } while(!details.getReference().equals(this.reference));

            // Same search as getBuckets; an unknown reference shows as an empty name.
            return details != null ? details.getName() : "";
        }
    }
}
