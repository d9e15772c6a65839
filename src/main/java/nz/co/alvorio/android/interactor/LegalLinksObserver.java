/*
 * Draws the legal-links result into LegalFragment.linksContainer, reaching the fragment by casting
 * the ConfigCallback to LegalPresenter. On success it replaces the container's children with one
 * ComplexButton per titled link, followed by a final licences button. On failure it appends an
 * error TextView. Both paths end by posting a LegalLoadingDismisser to the container, which runs
 * later on the UI thread.
 */
package nz.co.alvorio.android.interactor;

import java.util.ArrayList;
import java.util.List;

import nz.co.alvorio.android.model.LegalLink;
import nz.co.alvorio.android.presenter.LegalPresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.legal.LegalFragment;
import nz.co.alvorio.android.ui.legal.LegalLinkClickListener;
import nz.co.alvorio.android.ui.legal.LegalLoadingDismisser;
import nz.co.alvorio.android.ui.legal.LicencesClickListener;
import nz.co.alvorio.android.ui.widget.ComplexButton;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import rx.Observer;

public final class LegalLinksObserver implements Observer<List<LegalLink>> {

    /**
     * Must be a LegalPresenter at run time, or both handlers throw ClassCastException.
     */
    public final ConfigInteractor.ConfigCallback callback;

    public LegalLinksObserver(ConfigInteractor.ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AbstractServiceError.fromThrowable(e);
        LegalFragment fragment = ((LegalPresenter) callback).fragment;
        // The view's style, colour, size and text all come from fixed resource ids. The size is
        // given in pixels (unit 0), taken from a dimension resource.
        TextView errorView = new TextView(fragment.getActivity(), 2131951971);
        errorView.setTextColorResource(2131099857);
        errorView.setTextSize(0, fragment.getResources().getDimension(2131165286));
        errorView.setText(2131886673);
        // Existing children are kept, so buttons from an earlier load stay above the error text.
        fragment.linksContainer.addView(errorView);
        fragment.linksContainer.post(new LegalLoadingDismisser(fragment));
    }

    @Override
    public void onNext(List<LegalLink> links) {
        LegalPresenter presenter = (LegalPresenter) callback;
        // Only links with a title get a button
        List<LegalLink> titledLinks = new ArrayList<>();
        for (LegalLink link : links) {
            if (link.title != null) {
                titledLinks.add(link);
            }
        }
        LegalFragment fragment = presenter.fragment;
        // Clearing first means a repeated emission rebuilds the list instead of adding duplicates.
        // For example, links A (titled), B (null title) and C (titled) give buttons A and C, then
        // the licences button.
        fragment.linksContainer.removeAllViews();
        for (LegalLink link : titledLinks) {
            ComplexButton button = new ComplexButton(fragment.getActivity());
            button.setTitle(link.title);
            button.setDrawableRight(2131231181);
            button.setOnClickListener(new LegalLinkClickListener(fragment, link));
            fragment.linksContainer.addView(button);
        }
        ComplexButton licencesButton = new ComplexButton(fragment.getActivity());
        licencesButton.setTitle(fragment.getString(2131886676));
        licencesButton.setOnClickListener(new LicencesClickListener(fragment));
        fragment.linksContainer.addView(licencesButton);
        fragment.linksContainer.post(new LegalLoadingDismisser(fragment));
    }

}
