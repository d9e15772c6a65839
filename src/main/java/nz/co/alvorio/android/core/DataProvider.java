/*
 * Loads the signed-in user's data in stages: the customer first, then the selected account's
 * products, billing periods and undelivered alerts, each tracked by a DataType entry in
 * loadedFlags. loadData returns early for a type already flagged or whose dependencies
 * isDataAvailable rejects, otherwise starts a fetch whose result comes back through one of the
 * callback methods here, which store the data on the session's account and call markLoaded.
 * markLoaded tells listeners once every flag is true, or else starts loads of types depending on
 * the one just finished. Fetch failures reach listeners through notifyError; clearData and refresh
 * drop data and flags.
 */
package nz.co.alvorio.android.core;

import androidx.annotation.NonNull;

import app.ui.binding.ProductDataCallback;
import androidx.collection.ArrayMap;
import app.logging.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import app.results.SavingsClearedEvent;
import app.results.SavingsUpdatedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import nz.co.alvorio.android.interactor.AccountReviewsInteractor2;
import nz.co.alvorio.android.interactor.AlertsInteractor;
import nz.co.alvorio.android.interactor.AlertsSubscriber;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.interactor.ProductsInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Alert;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.services.exception.AbstractServiceError;

public final class DataProvider implements AlertsInteractor.AlertsCallback, GetCustomerInteractor.GetCustomerCallback {

    /**
     * Iterated under this object's lock in notifyError and markLoaded.
     */
    public final HashSet<DataProviderListener> listeners;
    /**
     * Every present key counts in markLoaded's all-loaded test; clearData removes the keys of the
     * types it clears.
     */
    public final ArrayMap<DataType, Boolean> loadedFlags;

    @NonNull
    public final EventBus bus;
    @NonNull
    public final UserSession session;
    @NonNull
    public final AccountReviewsInteractor2 accountInteractor;
    @NonNull
    public final GetCustomerInteractor customerInteractor;
    @NonNull
    public final AlertsInteractor alertInteractor;
    @NonNull
    public final ProductsInteractor productInteractor;
    @NonNull
    public final CacheCleaner dataSyncer;
    @NonNull
    public final CrashReporter tracker;

    public DataProvider(@NonNull EventBus bus, @NonNull UserSession session,
                        @NonNull AccountReviewsInteractor2 accountInteractor,
                        @NonNull GetCustomerInteractor customerInteractor,
                        @NonNull AlertsInteractor alertInteractor,
                        @NonNull ProductsInteractor productInteractor,
                        @NonNull CacheCleaner dataSyncer,
                        @NonNull CrashReporter tracker) {
        this.bus = bus;
        this.session = session;
        this.accountInteractor = accountInteractor;
        this.customerInteractor = customerInteractor;
        this.alertInteractor = alertInteractor;
        this.productInteractor = productInteractor;
        this.dataSyncer = dataSyncer;
        this.tracker = tracker;

        loadedFlags = new ArrayMap<>();
        listeners = new HashSet<>();
    }

    @Override
    public void onSuccess(Customer customer) {
        onCustomerReceived(customer);
    }

    @Override
    public void onError(Throwable throwable) {
        onProductFailure(throwable);
    }

    /**
     * For an inbound property the account gets empty reviews and alerts, so isDataAvailable
     * reports both available and markLoaded counts them done.
     */
    public void onCustomerReceived(Customer result) {
        session.resetCart();

        Account account = session.getSelectedAccount();

        if (session.getSelectedProperty().isInbound()) {
            account.setAccountReviews(new PeriodList());
            account.setUndeliveredAlerts(new ArrayList<Alert>());

            // mark these as loaded so they aren't fetched
            loadedFlags.put(DataType.PERIOD_DATA, true);
            loadedFlags.put(DataType.UNDELIVERED_ALERT_DATA , true);
        }

        // Savings show only for a "shopper" experience and a customer with exactly one account
        // holding open properties; e.g. two such accounts posts SavingsClearedEvent, which makes
        // the application remove the stored savings summary.
        boolean showSavings = "shopper".equals(account.getExperience()) && result.getAccountsWithOpenProperties().size() == 1;
        if (showSavings) {
            bus.post(new SavingsUpdatedEvent(account.getSavingsValue(), account.getCreditsValue(), account.getSavingsMonths()));
        } else {
            bus.post(new SavingsClearedEvent());
        }


        markLoaded(DataType.CUSTOMER_DATA);
    }

    @Override
    public void onFailure(Throwable e) {
        notifyError(AbstractServiceError.fromThrowable(e));
    }

    @Override
    public void onAlertsLoaded(List<Alert> alerts) {
        final Account account = session.getSelectedAccount();
        // With no selected account the alerts are dropped and the type is left unmarked.
        if (account == null) {
            return;
        }

        // A null list becomes empty so isDataAvailable sees the alerts as present.
        if (alerts == null) {
            alerts = new ArrayList<>();
        }
        account.setUndeliveredAlerts(alerts);

        markLoaded(DataType.UNDELIVERED_ALERT_DATA);
    }

    /**
     * Clears the data syncer's caches on every call, even with no types, then for each type nulls
     * the matching session data and removes its flag.
     */
    public void clearData(DataType... types) {
        dataSyncer.clearAll();

        for (DataType type : types) {
            Objects.toString(type);
            switch (type) {
                case CUSTOMER_DATA:
                    session.setCustomer(null);
                    break;
                case PRODUCT_DATA:
                    // Only shopper accounts hold fetched products; others always count as
                    // available in isDataAvailable, so nothing is cleared for them.
                    Account account = session.getSelectedAccount();
                    if (account != null && "shopper".equals(account.getExperience())) {
                        session.getSelectedAccount().setProducts(null);
                    }
                    break;
                case PERIOD_DATA:
                    if (session.getSelectedAccount() != null) {
                        session.getSelectedAccount().setAccountReviews(null);
                    } else if (session.getSelectedProperty() != null) {
                        session.getSelectedProperty().setBillingPeriods(null);
                    }
                    break;
                case UNDELIVERED_ALERT_DATA:
                    if (session.getSelectedAccount() != null) {
                        session.getSelectedAccount().setUndeliveredAlerts(null);
                    }
                    break;
            }

            loadedFlags.remove(type);
        }

    }

    /**
     * Drops the cached data of the given types so the next load fetches them again, e.g. after a
     * purchase changed them.
     */
    public void refresh(DataType... types) {
        clearData(types);
    }

    public void onProductFailure(Throwable e) {
        notifyError(AbstractServiceError.fromThrowable(e));
    }

    /**
     * Synchronized like markLoaded, so an error and a completion notice from this object are never
     * delivered to listeners at the same time.
     */
    public synchronized void notifyError(AbstractServiceError error) {
        for (DataProviderListener listener : listeners) {
            listener.onError(error);
        }
    }

    /**
     * Example: a non-shopper account with null products counts as available for PRODUCT_DATA,
     * since it has nothing to fetch; every other type needs its value non-null, and every type
     * except CUSTOMER_DATA needs a selected account.
     */
    public boolean isDataAvailable(DataType type) {
        switch (type) {
            case CUSTOMER_DATA:
                return session.getCustomer() != null;
            case PRODUCT_DATA:
                Account acc = session.getSelectedAccount();
                return acc != null && (!"shopper".equals(acc.getExperience()) || acc.getProducts() != null);
            case PERIOD_DATA:
                acc = session.getSelectedAccount();
                return acc != null && acc.getAccountReviews() != null;
            case UNDELIVERED_ALERT_DATA:
                acc = session.getSelectedAccount();
                return acc != null && acc.getUndeliveredAlerts() != null;
            default:
                return false;
        }
    }

    /**
     * The new flag is ANDed with every stored one; while any is false the method only starts loads
     * of types listing this one as a dependency and returns, otherwise every listener gets
     * onLoadedChanged(true).
     */
    public synchronized void markLoaded(DataType type) {
        loadedFlags.put(type, true);

        boolean allLoaded = true;
        for (DataType flag : loadedFlags.keySet()) {
            allLoaded &= loadedFlags.get(flag);
        }

        if (!allLoaded) {
            Objects.toString(type);
            // load the types that depend on the one just loaded
            for (DataType flag : loadedFlags.keySet()) {
                // getDependencies is wrapped in a list so contains can test it; e.g. finishing
                // CUSTOMER_DATA matches PRODUCT_DATA, PERIOD_DATA and UNDELIVERED_ALERT_DATA, but
                // only those present as keys.
                if (Arrays.asList(flag.getDependencies()).contains(type)) {
                    loadData(flag);
                }
            }

            return;
        }

        for (DataProviderListener listener : listeners) {
            listener.onLoadedChanged(true);
        }
    }

    /**
     * Each dependency must pass isDataAvailable; CUSTOMER_DATA has none, so it can always start. A
     * type with a missing dependency is skipped without a fetch.
     */
    public void loadData(DataType type) {
        if (loadedFlags.get(type)) {
            return;
        }

        boolean canLoad = true;
        for (DataType depends : type.getDependencies()) {
            canLoad &= isDataAvailable(depends);
        }

        if (canLoad) {
            type.toString();

            switch (type) {
                case CUSTOMER_DATA:
                    customerInteractor.fetchCustomer(this);
                    break;
                case PRODUCT_DATA:
                    Account account = session.getSelectedAccount();
                    String experience = account.getExperience();
                    // Non-shopper accounts have no products to fetch, so the type is marked loaded
                    // at once without a request.
                    if (!experience.equals("shopper")) {
                        markLoaded(DataType.PRODUCT_DATA);
                    } else {
                        String accountNumber = account.getAccountNumber();

                        // The subscription is kept on the interactor, and ProductDataCallback is
                        // built around this provider.
                        productInteractor.subscription = productInteractor.repository.loadProducts(accountNumber)
                                .subscribe(new ProductDataCallback(this));
                    }

                    break;
                case PERIOD_DATA:
                    String accountNumber = session.getSelectedAccount().getAccountNumber();

                    // Period results go to the subscriber built with this provider, and the
                    // subscription is kept on the interactor.
                    accountInteractor.subscription = accountInteractor.repository.getPeriodList(accountNumber)
                            .subscribe(new com.google.gson.internal.f_2(this));
                    break;
                case UNDELIVERED_ALERT_DATA:
                    String property = session.getSelectedAccountNumber();
                    alertInteractor.subscription = alertInteractor.alertsRepository.getAlerts(property)
                            .subscribe(new AlertsSubscriber(this));
                    break;
            }
        }

    }

    public interface DataProviderListener {
        void onLoadedChanged(boolean loaded);

        void onError(AbstractServiceError error);

        void onDataLoading();
    }

    /**
     * Each type other than CUSTOMER_DATA depends on CUSTOMER_DATA only, so the customer must be
     * available before the others start, and those can then load in any order.
     */
    public enum DataType {
        CUSTOMER_DATA, PRODUCT_DATA(DataType.CUSTOMER_DATA), PERIOD_DATA(DataType.CUSTOMER_DATA), UNDELIVERED_ALERT_DATA(DataType.CUSTOMER_DATA);

        private final DataType[] mDependencies;

        DataType(DataType... dependencies) {
            mDependencies = dependencies;
        }

        public DataType[] getDependencies() {
            return mDependencies;
        }
    }
}
