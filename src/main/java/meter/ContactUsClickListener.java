/*
 * A no-argument Kotlin callback that, when invoked, records an analytics event and starts the
 * contact-us activity from the fragment reached through the given fragment's presenter.
 */
package meter;

import kotlin.Unit;

import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;

public final class ContactUsClickListener implements kotlin.jvm.functions.Function0<Unit> {
    public final MeterReadingDataEntryFragment fragment;

    public ContactUsClickListener(MeterReadingDataEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // the presenter's view is the fragment that opens the contact page
        MeterReadingDataEntryFragment target = fragment.presenter.fragment;
        target.analytics.trackEvent("Link to contact us", "Tapped link to go to contact us page from meter read submit page");
        target.startActivity(ContactUsActivity.IntentFactory.createIntent(target.getActivity()));

        // Returning Unit.INSTANCE meets the Function0<Unit> return type, so callers get no value
        // back.
        return Unit.INSTANCE;
    }
}
