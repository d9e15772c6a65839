package annotation.callbacks;

import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Rates;

/**
 * View contract covering loading, retry, error and empty states, plus showing plans.
 */
public interface RatesView {
    void showLoading();

    void showRetry();

    void showError();

    void showEmpty();

    void hideLoading();

    void setTitle(String title);

    void showPlans(String[] planTitles, Rates[] rates, Product product, String currentPlanTitle);
}
