package annotation.callbacks;

import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Rates;

/**
 * View contract covering loading, retry, error and empty states, plus showing plans. A rates
 * panel supplies the rates, footer and title calls; the state calls map onto them: plans show
 * the rates, empty and error hide them, loading shows the footer, retry updates it and the end of
 * loading hides it.
 */
public interface RatesView {
    void setTitle(String title);

    void showRates(String[] providers, Rates[] rates, Product product, String fuelTradingName);

    void hideRates();

    void showFooter();

    void hideFooter();

    void updateFooter();

    default void showLoading() {
        showFooter();
    }

    default void showRetry() {
        updateFooter();
    }

    default void showError() {
        hideRates();
    }

    default void showEmpty() {
        hideRates();
    }

    default void hideLoading() {
        hideFooter();
    }

    /** Empties the panel before other rates load. */
    default void clear() {
        hideRates();
    }

    /** Shows the panel's note (its footer) under wholesale rates. */
    default void showNote() {
        showFooter();
    }

    default void showPlans(String[] planTitles, Rates[] rates, Product product, String currentPlanTitle) {
        showRates(planTitles, rates, product, currentPlanTitle);
    }
}
