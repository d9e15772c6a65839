/*
 * Pairs the send feedback fragment with a CustomerInteractor and serves as that interactor's
 * CustomerCallback. The class body adds only the constructor.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.interactor.CustomerInteractor;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;

/**
 * Presenter for {@link SendFeedbackFragment}
 */
public final class SendFeedbackPresenter implements CustomerInteractor.CustomerCallback {

    public final SendFeedbackFragment fragment;
    public final CustomerInteractor interactor;

    public SendFeedbackPresenter(SendFeedbackFragment fragment, CustomerInteractor interactor) {
        this.fragment = fragment;
        this.interactor = interactor;
    }

}
