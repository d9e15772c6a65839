/*
 * Placeholder concept with no buckets, colour index 0, empty id and name, and a zero total.
 * SkeletonPeriod uses it as its only concept, so in a stacked bar it adds nothing to the first
 * colour slot.
 */
package app.jalnetia.graph;

import java.util.ArrayList;
import java.util.List;

import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public final class EmptyConceptPeriod implements ConceptPeriod {
    @Override
    public final List<String> getBuckets() {
        return new ArrayList<>();
    }

    @Override
    public final int getColorIndex() {
        return 0;
    }

    @Override
    public final String getConceptId() {
        return "";
    }

    @Override
    public final float getConceptTotal() {
        return 0.0F;
    }

    @Override
    public final String getDisplayName() {
        return "";
    }
}
