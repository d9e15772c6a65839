/*
 * Checks a billing period answers about its cost coverage, credit, current or closed state, and
 * product timing.
 */
package nz.co.alvorio.android.ui.dashboard;

import nz.co.alvorio.android.ui.shop.ShopProduct;

public interface PeriodStatus {
    boolean hasCoveredCost();
    boolean isCurrent();
    boolean hasCredit();
    boolean startsBeforePeriodEnd(ShopProduct shopProduct);
    boolean isFullyCovered();
    boolean isClosed();
}
