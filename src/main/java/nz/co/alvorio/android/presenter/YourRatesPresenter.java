/*
 * Drives the your-rates screen from several loads that arrive in any order. The account sets the
 * disclaimer and, when rates are already present, the third panel's title, both chosen by the
 * account's experience. The customer and property list together decide whether the property
 * switcher appears. Picking a property clears the panels, shows loading and asks for that
 * property's rates by consumer id, with RatesSubscriber taking the answer. Errors from the
 * account, customer and rates loads are logged to the crash reporter.
 */
package nz.co.alvorio.android.presenter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.logging.CrashReporter;
import nz.co.alvorio.android.interactor.CustomerAccountInteractor;
import nz.co.alvorio.android.interactor.CustomerInteractor2;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.interactor.RatesDataInteractor;
import nz.co.alvorio.android.interactor.RatesSubscriber;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.Rate;
import nz.co.alvorio.android.model.Rates;
import nz.co.alvorio.android.model.RatesData;
import nz.co.alvorio.android.ui.rates.YourRatesFragment;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import app.alerts.PropertyAdapter;
import annotation.callbacks.RatesView;

public final class YourRatesPresenter implements PropertyAdapter.PropertyChangeListener, PropertyAdapter.AccountSwitchListener, CustomerAccountInteractor.AccountListener, GetCustomerInteractor.GetCustomerCallback, CustomerInteractor2.CustomerCallback, RatesDataInteractor.RatesListener {
    public final YourRatesFragment fragment;
    public final CustomerAccountInteractor ratesInteractor;
    public final CustomerInteractor2 propertiesInteractor;
    public final RatesDataInteractor consumerRatesInteractor;
    public final GetCustomerInteractor customerInteractor;
    public final CrashReporter crashReporter;
    /**
     * Last loaded account; showRates needs it set, since it reads the power copy from it.
     */
    public Account account;
    public List<Property> properties;
    public Customer customer;
    /**
     * refreshTitle shows a title only once this holds base rates.
     */
    public RatesData ratesData;
    /** The property whose rates were last asked for. */
    public Property selectedProperty;

    public YourRatesPresenter(YourRatesFragment fragment, CustomerAccountInteractor ratesInteractor, CustomerInteractor2 propertiesInteractor, RatesDataInteractor consumerRatesInteractor, GetCustomerInteractor customerInteractor, CrashReporter crashReporter) {
        this.fragment = fragment;
        this.ratesInteractor = ratesInteractor;
        this.propertiesInteractor = propertiesInteractor;
        this.consumerRatesInteractor = consumerRatesInteractor;
        this.customerInteractor = customerInteractor;
        this.crashReporter = crashReporter;
    }

    public final YourRatesFragment getView() {
        return fragment;
    }

    /** Loads the customer, whose properties the switcher lists. */
    public final CustomerInteractor2 getPropertyInteractor() {
        return propertiesInteractor;
    }

    /** Loads the selected account, whose experience picks the disclaimer and title. */
    public final CustomerAccountInteractor getRefreshInteractor() {
        return ratesInteractor;
    }

    /** Several active properties: the switcher shows them once the customer is loaded too. */
    public final void showProperties(List<Property> list, Property selected) {
        // Reads the stored customer, so the switcher appears here only if the customer has already
        // loaded.
        showPropertySwitcher(list, this.customer);
    }

    @Override
    public final void onSuccess(Customer customer) {
        // Forwards to onCustomerLoaded, so both customer callbacks end in the same switcher
        // update.
        onCustomerLoaded(customer);
    }

    @Override
    public final void onError(Throwable th) {
        this.crashReporter.logError(th);
    }

    @Override
    public final void onAccountError(Throwable th) {
        this.crashReporter.logError(th);
    }

    @Override
    public final void onCustomerLoaded(Customer customer) {
        this.customer = customer;
        showPropertySwitcher(this.properties, customer);
    }

    @Override
    public final void onAccount(Account account) {
        this.account = account;
        String type = account.getType();
        String experience = account.getExperience();
        YourRatesFragment fragment = this.fragment;
        // A String switch throws on a null experience, so the account must carry one; any value
        // other than shopper takes the default wording.
        switch (experience) {
            case "shopper":
                TextView textView = fragment.disclaimerText;
                Object[] objArr = {type};
                // The shopper text is shown as HTML, so its line breaks become <br> tags to
                // survive.
                textView.setHtmlText(textView.getResources().getString(2131886987, objArr).replace("\n", "<br>"));
                break;
            case "smoothpay":
            case "vanilla":
            default:
                fragment.disclaimerText.setFormattedText(2131886988, type);
                break;
        }
        // Called here because the title depends on the account as well as the rates.
        refreshTitle();
    }

    @Override
    public final void onSwitchAccountClicked() {
        YourRatesFragment fragment = this.fragment;
        fragment.tracker.trackEvent("Account switch accessed from list of properties", "Your Rates");
        FragmentActivity activity = fragment.getActivity();
        int defaultSelection = SwitchAccountActivity.DEFAULT_SELECTION;
        // Opens the account switcher with a plain intent and no extras.
        fragment.startActivity(new Intent(activity, SwitchAccountActivity.class));
    }

    @Override
    public final void onError3(Throwable th) {
        this.crashReporter.logError(th);
    }

    @Override
    public final void onPropertiesError(Throwable th) {
    }

    @Override
    public final void onPropertySelected(int i, Property property, boolean z) {
        YourRatesFragment fragment = this.fragment;
        // The old rates are cleared and loading shown before the request, so the previous
        // property's rates are gone while the new ones load.
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.panelThree.clear();
        fragment.panelTwo.clear();
        fragment.panelOne.clear();
        fragment.disclaimerText.setVisibility(View.GONE);
        this.selectedProperty = property;
        RatesDataInteractor ratesDataInteractor = this.consumerRatesInteractor;
        int consumerId = property.getConsumerId();
        // The subscription is stored on the interactor, replacing the reference from any earlier
        // selection.
        ratesDataInteractor.subscription = ratesDataInteractor.repository.getRates(consumerId).subscribe(new RatesSubscriber(this));
    }

    public final void refreshTitle() {
        // Without the account or base rates the title is left as it is; onAccount calls this, so
        // when the rates arrive first the title is set once the account comes.
        if (this.account != null && this.ratesData != null && this.ratesData.getRateTypes().getBaseRates() != null) {
            String powerCopy = this.account.getPowerCopy();
            String experience = this.account.getExperience();
            YourRatesFragment fragment = this.fragment;
            switch (experience) {
                case "shopper":
                    fragment.panelThree.setTitle(fragment.getString(2131887101, powerCopy));
                    break;
                case "smoothpay":
                case "vanilla":
                default:
                    fragment.panelThree.setTitle(fragment.getString(2131886242, powerCopy));
                    break;
            }
        }
    }

    public final boolean showRates(Rates[] rates, String[] strArr, Product product, RatesView ratesView) {
        // A null array means no plans: the empty view shows and false is returned; every other
        // path returns true.
        if (rates == null) {
            ratesView.showEmpty();
            return false;
        }
        ratesView.showPlans(strArr, rates, product, this.account.getPowerCopy());
        // The retry check comes first and looks only at the second rate of each plan, so each plan
        // needs at least two rates; a second rate with two inclusive entries shows retry even if
        // other rates would show loading.
        for (Rates rates2 : rates) {
            if (rates2.getRates()[1].getInclusive().length > 1) {
                ratesView.showRetry();
                return true;
            }
        }
        // Otherwise any rate in any plan with more than one inclusive entry shows loading; with
        // none, loading is hidden.
        for (Rates rates3 : rates) {
            for (Rate rate : rates3.getRates()) {
                if (rate.getInclusive().length > 1) {
                    ratesView.showLoading();
                    return true;
                }
            }
        }
        ratesView.hideLoading();
        return true;
    }

    public final void showPropertySwitcher(List<Property> list, Customer customer) {
        // Needs more than one property and a loaded customer. Otherwise the switcher stays as the
        // layout has it, hidden.
        if (list != null && list.size() > 1 && customer != null) {
            YourRatesFragment fragment = this.fragment;
            fragment.propertyField.setVisibility(View.VISIBLE);
            fragment.propertySelector.setVisibility(View.VISIBLE);
            // The first property in the list is passed as the initial selection, and the
            // fragment's presenter receives both selection and account-switch events.
            fragment.propertySelector.bindProperties(list, customer, fragment.presenter, list.get(0), false);
            fragment.propertySelector.setSwitchListener(fragment.presenter, true);
        }
    }
}
