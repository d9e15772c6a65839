/*
 * Declares one inject method for BalanceFragment; BalanceSubcomponentFactory.createBalanceInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.BalanceFragment;

public interface BalanceFragmentInjector {

    void inject(BalanceFragment balanceFragment);

}
