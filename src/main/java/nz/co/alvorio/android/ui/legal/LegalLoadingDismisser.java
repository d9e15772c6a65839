/*
 * Runnable that dismisses the LoadingDialog found under its tag in the given LegalFragment's
 * current activity, and does nothing when no dialog is found.
 */
package nz.co.alvorio.android.ui.legal;

import nz.co.alvorio.android.ui.loading.LoadingDialog;

public final class LegalLoadingDismisser implements Runnable {
    public final LegalFragment fragment;

    public LegalLoadingDismisser(LegalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LegalFragment legalFragment = this.fragment;
        LoadingDialog.dismissIfShowing(legalFragment.getActivity());
    }
}
