/*
 * Counts refreshes. isHighlighted is true only after exactly one refresh, so it is false before
 * the first refresh and from the second one on.
 */
package referral;

/**
 * Highlights the referral bonus the first time it is shown in the drawer, and not on later
 * refreshes.
 */
public final class ReferralFeatureProvider implements ReferralFeature {
    private int shownCount;

    @Override
    public void refresh() {
        shownCount++;
    }

    @Override
    public boolean isHighlighted() {
        return shownCount == 1;
    }
}
