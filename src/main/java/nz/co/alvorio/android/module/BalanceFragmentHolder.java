/*
 * Immutable wrapper holding one BalanceFragment, set once through the constructor.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dashboard.BalanceFragment;

public final class BalanceFragmentHolder {
    public final BalanceFragment fragment;

    public BalanceFragmentHolder(BalanceFragment fragment) {
        this.fragment = fragment;
    }
}
