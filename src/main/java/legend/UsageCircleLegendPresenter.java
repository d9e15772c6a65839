/*
 * Fills the legend's used row for an account; the estimated and paid rows are not set here.
 */
package legend;

import com.google.common.primitives.a_2;

import nz.co.alvorio.android.model.AccountModel;

/**
 * Shows an account in the usage circle legend: the used row takes the account's power name and
 * the accent colour of its utility type. The view must be a UsageCircleLegendView when an
 * account is shown.
 */
public final class UsageCircleLegendPresenter {
    public final Object view;

    public UsageCircleLegendPresenter(Object view) {
        this.view = view;
    }

    public void updateLegendForAccount(AccountModel account) {
        // The cast throws ClassCastException when the view is of any other type.
        UsageCircleLegendView legend = (UsageCircleLegendView) view;
        legend.setUsedColour(a_2.a(account).defaultColour);
        legend.setUsedText(account.getPowerCopy());
    }
}
