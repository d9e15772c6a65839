/*
 * Turns a BalanceFragmentHolder into a BalanceFragmentInjector;
 * AccountSelectorInjector.createLoaderSubcomponent returns this.
 */
package app.di;

import nz.co.alvorio.android.module.BalanceFragmentHolder;

public interface BalanceSubcomponentFactory {

    BalanceFragmentInjector createBalanceInjector(BalanceFragmentHolder balanceFragmentModule);

}
