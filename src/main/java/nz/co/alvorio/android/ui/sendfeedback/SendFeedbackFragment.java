/*
 * Shows the feedback form and keeps its send button enabled only while the feedback text holds
 * non-whitespace characters. Dependencies are injected in onAttach, before any view work.
 * onViewCreated binds the views, wires the send button and a link in the custom-care text, and
 * sets the button's starting state. The same emptiness check runs on every edit, and onStop
 * cancels any pending customer-interactor subscription.
 */
package nz.co.alvorio.android.ui.sendfeedback;

import feedback.SendFeedbackButtonListener;

import feedback.SendFeedbackLinkListener;

import widget.TextWatcherAdapter;

import app.utils.TextLinkUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.interactor.CustomerInteractor;
import nz.co.alvorio.android.module.SendFeedbackFragmentModule;
import nz.co.alvorio.android.presenter.SendFeedbackPresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.widget.overrides.EditText;

import analytics.AnalyticsTracker;

public class SendFeedbackFragment extends BaseFragment {
    public EditText feedbackText;
    public Button submitButton;
    public SwitchCompat feedbackSwitch;
    public SendFeedbackPresenter presenter;
    public AnalyticsTracker analytics;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_send_feedback;
    }

    @Override
    public final void onAttach(Context context) {
        // Injection fills presenter and analytics, which onStart, onStop and onViewCreated all
        // read, so it must finish before those callbacks run.
        super.onAttach(context);
        boolean debug = AlvorioApplication.DEBUG;
        ((AlvorioApplication) context.getApplicationContext()).component
                .sendFeedbackComponent(new SendFeedbackFragmentModule(this)).inject(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.analytics.trackScreen("Feedback");
    }

    @Override
    public final void onStop() {
        super.onStop();
        CustomerInteractor customerInteractor = this.presenter.interactor;
        // Unsubscribing only while still subscribed leaves a finished or already-cancelled request
        // alone, and stops a pending one from delivering results after the screen has stopped.
        if (!customerInteractor.subscription.isUnsubscribed()) {
            customerInteractor.subscription.unsubscribe();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.isViewCreated = true;
        this.submitButton = (Button) view.findViewById(R.id.sendFeedbackButton);
        this.feedbackText = (EditText) view.findViewById(R.id.feedbackText);
        this.feedbackSwitch = (SwitchCompat) view.findViewById(R.id.feedbackSwitch);
        this.submitButton.setOnClickListener(new SendFeedbackButtonListener(this));
        this.feedbackText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable s) {
                SendFeedbackFragment fragment = SendFeedbackFragment.this;
                SendFeedbackPresenter sendFeedbackPresenter = fragment.presenter;
                // getString may return null, which counts as empty, and whitespace alone also
                // counts as empty. For example, "  " disables the button and " ok " enables it.
                String text = fragment.feedbackText.getString();
                boolean isEmpty;
                if (text != null) {
                    isEmpty = text.trim().length() == 0;
                } else {
                    isEmpty = true;
                }
                SendFeedbackFragment feedbackView = sendFeedbackPresenter.fragment;
                feedbackView.submitButton.setEnabled(!isEmpty);
            }
        });
        TextLinkUtils.linkifyStringResource((TextView) view.findViewById(R.id.customCareAddress), 2131887027,
                new SendFeedbackLinkListener(this));
        // The watcher fires only on later edits, so the same check runs once here to set the
        // button for any text already in the field when the view is created.
        SendFeedbackPresenter sendFeedbackPresenter = this.presenter;
        String text = this.feedbackText.getString();
        boolean isEmpty;
        if (text != null) {
            isEmpty = text.trim().length() == 0;
        } else {
            isEmpty = true;
        }
        SendFeedbackFragment fragment = sendFeedbackPresenter.fragment;
        fragment.submitButton.setEnabled(!isEmpty);
    }
}
