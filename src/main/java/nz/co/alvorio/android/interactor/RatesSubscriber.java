/*
 * Fills a YourRatesFragment from RatesData for the YourRatesPresenter behind the listener. onNext
 * hides the loading view, stores the data, draws three rate panels, chooses a disclaimer by the
 * account's experience and appends the server's disclaimer text; onError hides the loading view
 * and shows the service error.
 */
package nz.co.alvorio.android.interactor;

import android.text.Html;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.RateTypes;
import nz.co.alvorio.android.model.RatesData;
import nz.co.alvorio.android.presenter.YourRatesPresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.rates.YourRatesFragment;
import rx.Observer;

public final class RatesSubscriber implements Observer {
    public final RatesDataInteractor.RatesListener listener;

    public RatesSubscriber(RatesDataInteractor.RatesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        YourRatesPresenter presenter = (YourRatesPresenter) this.listener;
        YourRatesFragment fragment = presenter.fragment;
        fragment.loadingView.setVisibility(View.GONE);
        fragment.getBaseActivity().showError(AbstractServiceError.fromThrowable(e));
    }

    @Override
    public void onNext(Object p1) {
        RatesData ratesData = (RatesData) p1;
        YourRatesPresenter presenter = (YourRatesPresenter) this.listener;
        YourRatesFragment fragment = presenter.fragment;

        fragment.loadingView.setVisibility(View.GONE);
        presenter.ratesData = ratesData;
        RateTypes rateTypes = ratesData.getRateTypes();

        // Base and special rates get no highlighted product; only the best-rates panel receives
        // getBestProduct.
        presenter.showRates(rateTypes.getBaseRates(), rateTypes.getMonths(), null, fragment.panelThree);
        presenter.showRates(rateTypes.getSpecialRates(), rateTypes.getMonths(), null, fragment.panelTwo);

        // Only the best-rates call's boolean result is used: when it is true, an info line naming
        // the account's power copy is shown.
        if (presenter.showRates(rateTypes.getBestRates(), rateTypes.getMonths(), ratesData.getBestProduct(), fragment.panelOne)) {
            String power = presenter.account.getPowerCopy();
            fragment.infoText.setText(fragment.getString(R.string.below_you_will, power));
            fragment.infoText.setVisibility(View.VISIBLE);
        }
        String type;
        // A switch on String compares with equals, so a null experience throws
        // NullPointerException; smoothpay, vanilla and any unknown value share the wholesale
        // disclaimer and panel-three note, while shopper gets the flat-rate text with newlines
        // turned into br tags and no note.
        switch (presenter.account.getExperience()) {
            case "smoothpay":
            case "vanilla":
                type = presenter.account.getType();
                fragment.disclaimerText.setHtmlTextFromResource(R.string.wholesale_rate_disclaimer, type);
                fragment.panelThree.showNote();
                break;
            case "shopper":
                type = presenter.account.getType();
                String formattedText = fragment.disclaimerText.getResources().getString(R.string.flat_rate_disclaimer, type).replace("\n", "<br>");
                fragment.disclaimerText.setHtmlText(formattedText);
                break;
            default:
                type = presenter.account.getType();
                fragment.disclaimerText.setHtmlTextFromResource(R.string.wholesale_rate_disclaimer, type);
                fragment.panelThree.showNote();
                break;
        }

        String disclaimer = ratesData.getDisclaimer();
        // Appended after the experience disclaimer so the server text follows it; newlines become
        // br because Html.fromHtml ignores raw line breaks.
        fragment.disclaimerText.append(Html.fromHtml(disclaimer.replace("\n", "<br>")));
        fragment.disclaimerText.setVisibility(View.VISIBLE);
        presenter.refreshTitle();
    }
}
