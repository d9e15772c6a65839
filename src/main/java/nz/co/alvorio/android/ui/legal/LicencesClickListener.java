/*
 * Click listener that records a "Licences button tapped" analytics event through the fragment's
 * LegalPresenter and then opens LicenceListActivity.
 */
package nz.co.alvorio.android.ui.legal;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.presenter.LegalPresenter;

public final class LicencesClickListener implements View.OnClickListener {
    public final LegalFragment fragment;

    public LicencesClickListener(LegalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LegalPresenter presenter = this.fragment.presenter;
        presenter.analytics.trackEvent("Licences button tapped");
        // The activity is started from the presenter's own fragment, not from the listener's, and
        // that fragment's activity is the Intent context.
        Fragment hostFragment = presenter.fragment;
        hostFragment.startActivity(new Intent(hostFragment.getActivity(), LicenceListActivity.class));
    }
}
