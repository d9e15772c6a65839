/*
 * Gathers twenty repositories into one list on each get() call. Each of the twenty providers is
 * resolved once, in field order, and its result is appended to a new LinkedList in that same
 * order. The list position of every repository therefore matches its constructor parameter
 * position. Nothing is filtered: two HalfHourReadRepository providers yield two entries even if
 * they return the same object, and a null result is stored as a null element.
 */
package nz.co.alvorio.android.module;

import common.DataRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.LinkedList;

import nz.co.alvorio.android.repository.AccountReviewsRepository;
import nz.co.alvorio.android.repository.AlertsRepository;
import nz.co.alvorio.android.repository.AppUpdateInfoRepository;
import nz.co.alvorio.android.repository.BalanceRepository;
import nz.co.alvorio.android.repository.CachingTouRepository;
import nz.co.alvorio.android.repository.CategoriesRepository;
import nz.co.alvorio.android.repository.ContactUsRepository;
import nz.co.alvorio.android.repository.CustomerAccountRepository;
import nz.co.alvorio.android.repository.CustomerRepository;
import nz.co.alvorio.android.repository.DailyUsageRepository;
import nz.co.alvorio.android.repository.DeviceRepository;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import nz.co.alvorio.android.repository.PlanRepository;
import nz.co.alvorio.android.repository.ProductRatesRepository;
import nz.co.alvorio.android.repository.ProductsRepository;
import nz.co.alvorio.android.repository.ProductsUsedRepository;
import nz.co.alvorio.android.repository.RatesDataRepository;
import nz.co.alvorio.android.repository.SummaryRepository;

public final class RepositoriesProvider implements Factory {
    /**
     * The result of this provider becomes position 0 of the returned list.
     */
    public final Provider<CachingTouRepository> cachingTouRepositoryProvider;
    /**
     * The only entry typed by DataRepository from the common package; every other entry has a
     * repository type from this app.
     */
    public final Provider<DataRepository> dataRepositoryProvider;
    /**
     * This field and the next share the type HalfHourReadRepository, so swapping their constructor
     * arguments compiles silently and only changes which one lands at position 2 and which at
     * position 3.
     */
    public final Provider<HalfHourReadRepository> halfHourReadRepositoryProvider;
    /**
     * Its result always follows the first half-hour repository, at position 3.
     */
    public final Provider<HalfHourReadRepository> otherHalfHourReadRepositoryProvider;
    public final Provider<AlertsRepository> alertsRepositoryProvider;
    public final Provider<CustomerRepository> customerRepositoryProvider;
    public final Provider<ProductRatesRepository> productRatesRepositoryProvider;
    public final Provider<ProductsRepository> productsRepositoryProvider;
    public final Provider<CategoriesRepository> categoriesRepositoryProvider;
    public final Provider<PlanRepository> planRepositoryProvider;
    public final Provider<RatesDataRepository> ratesDataRepositoryProvider;
    public final Provider<AccountReviewsRepository> accountReviewsRepositoryProvider;
    public final Provider<BalanceRepository> balanceRepositoryProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<ContactUsRepository> contactUsRepositoryProvider;
    public final Provider<ProductsUsedRepository> productsUsedRepositoryProvider;
    public final Provider<CustomerAccountRepository> customerAccountRepositoryProvider;
    public final Provider<SummaryRepository> summaryRepositoryProvider;
    public final Provider<DailyUsageRepository> dailyUsageRepositoryProvider;
    public final Provider<AppUpdateInfoRepository> appUpdateInfoRepositoryProvider;

    /**
     * All twenty arguments are stored as given, with no null check; a null provider fails later,
     * inside get(), when it is first called.
     */
    public RepositoriesProvider(Provider<CachingTouRepository> cachingTouRepositoryProvider,
            Provider<DataRepository> dataRepositoryProvider,
            Provider<HalfHourReadRepository> halfHourReadRepositoryProvider,
            Provider<HalfHourReadRepository> otherHalfHourReadRepositoryProvider,
            Provider<AlertsRepository> alertsRepositoryProvider,
            Provider<CustomerRepository> customerRepositoryProvider,
            Provider<ProductRatesRepository> productRatesRepositoryProvider,
            Provider<ProductsRepository> productsRepositoryProvider,
            Provider<CategoriesRepository> categoriesRepositoryProvider,
            Provider<PlanRepository> planRepositoryProvider,
            Provider<RatesDataRepository> ratesDataRepositoryProvider,
            Provider<AccountReviewsRepository> accountReviewsRepositoryProvider,
            Provider<BalanceRepository> balanceRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<ContactUsRepository> contactUsRepositoryProvider,
            Provider<ProductsUsedRepository> productsUsedRepositoryProvider,
            Provider<CustomerAccountRepository> customerAccountRepositoryProvider,
            Provider<SummaryRepository> summaryRepositoryProvider,
            Provider<DailyUsageRepository> dailyUsageRepositoryProvider,
            Provider<AppUpdateInfoRepository> appUpdateInfoRepositoryProvider) {
        this.cachingTouRepositoryProvider = cachingTouRepositoryProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.halfHourReadRepositoryProvider = halfHourReadRepositoryProvider;
        this.otherHalfHourReadRepositoryProvider = otherHalfHourReadRepositoryProvider;
        this.alertsRepositoryProvider = alertsRepositoryProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.productRatesRepositoryProvider = productRatesRepositoryProvider;
        this.productsRepositoryProvider = productsRepositoryProvider;
        this.categoriesRepositoryProvider = categoriesRepositoryProvider;
        this.planRepositoryProvider = planRepositoryProvider;
        this.ratesDataRepositoryProvider = ratesDataRepositoryProvider;
        this.accountReviewsRepositoryProvider = accountReviewsRepositoryProvider;
        this.balanceRepositoryProvider = balanceRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.contactUsRepositoryProvider = contactUsRepositoryProvider;
        this.productsUsedRepositoryProvider = productsUsedRepositoryProvider;
        this.customerAccountRepositoryProvider = customerAccountRepositoryProvider;
        this.summaryRepositoryProvider = summaryRepositoryProvider;
        this.dailyUsageRepositoryProvider = dailyUsageRepositoryProvider;
        this.appUpdateInfoRepositoryProvider = appUpdateInfoRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Every provider is called before the list exists, so if any get() throws, no list is
        // built and the earlier results are dropped.
        CachingTouRepository cachingTouRepository = cachingTouRepositoryProvider.get();
        DataRepository dataRepository = dataRepositoryProvider.get();
        HalfHourReadRepository halfHourReadRepository = halfHourReadRepositoryProvider.get();
        // Called separately from the line above, so two distinct provider calls are made even if
        // both return one shared instance.
        HalfHourReadRepository otherHalfHourReadRepository = otherHalfHourReadRepositoryProvider.get();
        AlertsRepository alertsRepository = alertsRepositoryProvider.get();
        CustomerRepository customerRepository = customerRepositoryProvider.get();
        ProductRatesRepository productRatesRepository = productRatesRepositoryProvider.get();
        ProductsRepository productsRepository = productsRepositoryProvider.get();
        CategoriesRepository categoriesRepository = categoriesRepositoryProvider.get();
        PlanRepository planRepository = planRepositoryProvider.get();
        RatesDataRepository ratesDataRepository = ratesDataRepositoryProvider.get();
        AccountReviewsRepository accountReviewsRepository = accountReviewsRepositoryProvider.get();
        BalanceRepository balanceRepository = balanceRepositoryProvider.get();
        DeviceRepository deviceRepository = deviceRepositoryProvider.get();
        ContactUsRepository contactUsRepository = contactUsRepositoryProvider.get();
        ProductsUsedRepository productsUsedRepository = productsUsedRepositoryProvider.get();
        CustomerAccountRepository customerAccountRepository = customerAccountRepositoryProvider.get();
        SummaryRepository summaryRepository = summaryRepositoryProvider.get();
        DailyUsageRepository dailyUsageRepository = dailyUsageRepositoryProvider.get();
        // This is the last of the twenty lookups; building the list starts only after it returns.
        AppUpdateInfoRepository appUpdateInfoRepository = appUpdateInfoRepositoryProvider.get();
        // A raw LinkedList holding mixed repository types; each call makes a new list, so callers
        // never share it or see each other's changes to it.
        LinkedList list = new LinkedList<>();
        // The appends mirror the fetch order above one for one, so adding a repository means
        // adding a field, a constructor parameter, a fetch and an add at matching positions.
        list.add(cachingTouRepository);
        list.add(dataRepository);
        // Positions 2 and 3 both hold HalfHourReadRepository results, so a consumer picking
        // entries by type would see both.
        list.add(halfHourReadRepository);
        list.add(otherHalfHourReadRepository);
        list.add(alertsRepository);
        // Position 5; because nulls are allowed, a provider returning null still occupies its
        // slot, which keeps later indices fixed.
        list.add(customerRepository);
        list.add(productRatesRepository);
        list.add(productsRepository);
        // Position 8; the list size after the last add is always 20, because every add runs
        // unconditionally.
        list.add(categoriesRepository);
        list.add(planRepository);
        list.add(ratesDataRepository);
        list.add(accountReviewsRepository);
        list.add(balanceRepository);
        list.add(deviceRepository);
        // Position 14; as with every entry, the object goes in exactly as returned, with no
        // wrapping.
        list.add(contactUsRepository);
        list.add(productsUsedRepository);
        list.add(customerAccountRepository);
        list.add(summaryRepository);
        list.add(dailyUsageRepository);
        // Final element, at index 19: counting from index 0, twenty adds end at 19.
        list.add(appUpdateInfoRepository);
        // Returned as Object per the Factory signature, so callers must cast it to a List to use
        // it.
        return list;
    }
}
