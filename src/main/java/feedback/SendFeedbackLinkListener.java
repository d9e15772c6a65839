/*
 * Click action for the feedback screen's link: it builds the contact-us intent from the fragment's
 * context and starts it from the fragment.
 */
package feedback;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;

/**
 * The "customer care" link of the feedback screen: feedback is not for account help, so the link
 * opens the contact-us screen.
 */
public final class SendFeedbackLinkListener implements Function0<Unit> {
    private final SendFeedbackFragment fragment;

    public SendFeedbackLinkListener(SendFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // A fragment that is not attached has no context, so the click is dropped instead of
        // building an intent without one.
        Context context = fragment.getContext();
        if (context != null) {
            fragment.startActivity(ContactUsActivity.IntentFactory.createIntent(context));
        }
        return Unit.INSTANCE;
    }
}
