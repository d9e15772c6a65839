/*
 * Observes a loading flag and toggles the fragment's usage view: INVISIBLE while the flag is true
 * and VISIBLE otherwise, so a null value shows the view. Nothing changes when the fragment has no
 * usage view.
 */
package support;

import android.view.View;

import androidx.lifecycle.Observer;

import nz.co.alvorio.android.presenter.JalneTiaPresenterFactory;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;

/**
 * Hides the smart-tariff usage while a new range loads.
 */
public final class LoadingObserver implements Observer<Boolean> {
    public final JalneTiaPresenterFactory presenter;

    public LoadingObserver(JalneTiaPresenterFactory presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Boolean loading) {
        JalneTiaFragment fragment = presenter.fragment;
        if (fragment.usageView != null) {
            // INVISIBLE keeps the view's space, so the layout does not shift while loading.
            fragment.usageView.setVisibility(Boolean.TRUE.equals(loading) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
