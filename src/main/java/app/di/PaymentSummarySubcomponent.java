package app.di;

/**
 * Child injector built from a PeriodDataModule. Its screen, a ChooseReceiptPaymentsFragment from the
 * usagecircle package, is not in the app, so it has nothing to inject.
 */
public interface PaymentSummarySubcomponent {
}
