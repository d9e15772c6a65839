/*
 * Two-method contract: refresh on each showing, and isHighlighted for whether to highlight.
 */
package referral;

/**
 * The refer-a-friend item of the navigation drawer: whether its bonus is shown highlighted.
 */
public interface ReferralFeature {
    /** Called each time the bonus is shown. */
    void refresh();

    boolean isHighlighted();
}
