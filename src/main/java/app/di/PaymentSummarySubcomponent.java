package app.di;

import usagecircle.ChooseReceiptPaymentsFragment;

/**
 * Injects a ChooseReceiptPaymentsFragment from the usagecircle package.
 */
public interface PaymentSummarySubcomponent {
    void inject(ChooseReceiptPaymentsFragment chooseReceiptPaymentsFragment);
}
