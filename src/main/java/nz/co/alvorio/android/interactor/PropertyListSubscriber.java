/*
 * Handles the property list for a YourRatesPresenter. It stores the list on the presenter, then
 * either shows a selector or loads rates for the single property directly. On error it hides the
 * progress bar and shows a service error, and it ignores completion.
 */
package nz.co.alvorio.android.interactor;

import android.view.View;

import java.util.List;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.presenter.YourRatesPresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.rates.YourRatesFragment;

/**
 * @see nz.co.alvorio.android.interactor.CustomerInteractor2.CustomerCallback
 */
public final class PropertyListSubscriber implements rx.Observer {
  public final CustomerInteractor2.CustomerCallback callback;

  public PropertyListSubscriber(CustomerInteractor2.CustomerCallback callback) {
    this.callback = callback;
  }

  @Override public final void onNext(Object value) {
    List properties = (List) value;
    // The callback must be a YourRatesPresenter; any other CustomerCallback fails this cast with
    // ClassCastException.
    YourRatesPresenter presenter = (YourRatesPresenter) callback;
    presenter.properties = properties;
    // Examples: three properties show the list, with presenter.selectedProperty marked. One
    // property loads its rates and hides the selector. An empty list loads nothing but still hides
    // the selector.
    if (properties.size() > 1) {
      presenter.showProperties(presenter.properties, presenter.selectedProperty);
    } else {
      // A single property loads its rates straight away
      if (!properties.isEmpty()) {
        int consumerId = ((Property) properties.get(0)).getConsumerId();
        RatesDataInteractor ratesInteractor = presenter.consumerRatesInteractor;
        // The rates load uses the property's consumer id, its subscription is kept on the rates
        // interactor, and its results go to a RatesSubscriber for the same presenter.
        ratesInteractor.subscription = ratesInteractor.repository.getRates(consumerId).subscribe(new RatesSubscriber(presenter));
      }
      presenter.fragment.propertySelector.setVisibility(View.GONE);
    }
  }

  @Override public final void onError(Throwable throwable) {
    YourRatesFragment fragment = ((YourRatesPresenter) callback).fragment;
    fragment.getProgressBar().setVisibility(View.GONE);
    // AbstractServiceError.from turns the raw throwable into the error form that showError takes.
    fragment.getBaseActivity().showError(AbstractServiceError.from(throwable));
  }

  @Override public final void onCompleted() {}
}
