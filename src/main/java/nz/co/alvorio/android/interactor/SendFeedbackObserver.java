/*
 * Shows the outcome of sending feedback on the SendFeedbackFragment, reached through the
 * presenter. Success and failure both dismiss the loading dialog first and log to the fragment's
 * analytics. Success then shows a confirmation dialog and clears the feedback text, while failure
 * shows an error dialog.
 */
package nz.co.alvorio.android.interactor;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.presenter.SendFeedbackPresenter;
import nz.co.alvorio.android.services.dto.BaseResponse;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;
import nz.co.alvorio.android.util.DialogUtils;
import rx.Observer;

public final class SendFeedbackObserver implements Observer<BaseResponse> {

    /**
     * Must be a SendFeedbackPresenter at run time, or the casts in both handlers throw
     * ClassCastException.
     */
    public final CustomerInteractor.CustomerCallback presenter;

    public SendFeedbackObserver(CustomerInteractor.CustomerCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        SendFeedbackFragment view = ((SendFeedbackPresenter) presenter).fragment;
        LoadingDialog.dismissIfShowing(view.getActivity());
        view.analytics.trackError("Feedback failed to send");
        DialogUtils.showErrorDialog(view.getActivity(), R.string.send_feedback,
            R.string.ok);
    }

    @Override
    public void onNext(BaseResponse p4Response) {
        SendFeedbackFragment view = ((SendFeedbackPresenter) presenter).fragment;
        LoadingDialog.dismissIfShowing(view.getActivity());
        view.analytics.trackEvent("Feedback sent", "Feedback sent successfully");

        FragmentActivity activity = view.getActivity();
        Resources resources = activity.getResources();
        DialogUtils.showDialog(activity, resources.getString(R.string.feedback_success_message),
            resources.getString(R.string.ok), null, null);
        // The text is cleared only on success, so after a failure the typed message stays in the
        // field.
        view.feedbackText.setText("");
    }

}
