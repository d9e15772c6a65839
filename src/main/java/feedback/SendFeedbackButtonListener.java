/*
 * Reads the fragment's text and switch, sends them through the customer interactor's service on
 * the IO scheduler, and handles the reply on the main scheduler. The subscription is stored on the
 * interactor, replacing any earlier one held there.
 */
package feedback;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.rx2.SchedulerProvider;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.interactor.CustomerInteractor;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;

/**
 * The submit button of the feedback screen: sends the text, and whether the customer may be
 * contacted about it; on success thanks the customer and closes the screen.
 */
public final class SendFeedbackButtonListener implements View.OnClickListener {
    private final SendFeedbackFragment fragment;

    public SendFeedbackButtonListener(SendFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.feedbackText.getString();
        // Null, empty or whitespace-only text sends nothing and records no analytics; the trimmed
        // text is what gets sent.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        boolean requireResponse = fragment.feedbackSwitch.isChecked();
        fragment.analytics.trackAction(requireResponse ? "Sent feedback, contact requested" : "Sent feedback");
        FragmentActivity activity = fragment.getActivity();
        // Without an attached activity no loading dialog is shown, but the request is still sent.
        if (activity != null) {
            LoadingDialog.show(activity, false);
        }
        CustomerInteractor interactor = fragment.presenter.interactor;
        SchedulerProvider schedulers = interactor.schedulerProvider;
        interactor.subscription = interactor.customerService.sendFeedback(text.trim(), requireResponse)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(response -> {
                    // The activity is fetched again because the fragment may have detached while
                    // the request ran; in that case the reply is dropped.
                    FragmentActivity host = fragment.getActivity();
                    if (host != null) {
                        LoadingDialog.dismissIfShowing(host);
                        Toast.makeText(host, R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
                        host.finish();
                    }
                }, error -> {
                    FragmentActivity host = fragment.getActivity();
                    if (host != null) {
                        LoadingDialog.dismissIfShowing(host);
                        // Any failure is turned into the app's service error and reported through
                        // the base activity, after the loading dialog is dismissed.
                        fragment.getBaseActivity().reportError(AbstractServiceError.fromThrowable(error));
                    }
                });
    }
}
