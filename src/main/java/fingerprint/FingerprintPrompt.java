package fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import events.FingerprintSuccessEvent;
import nz.co.alvorio.android.ui.login.EnterPinActivity;

/**
 * Listens for a fingerprint on the PIN screen; a recognised one posts FingerprintSuccessEvent to
 * the presenter's bus. Failed reads leave PIN entry open.
 */
public final class FingerprintPrompt extends FingerprintManagerCompat.AuthenticationCallback implements Runnable {
    public final EnterPinActivity activity;

    public FingerprintPrompt(EnterPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            FingerprintManagerCompat.from(activity).authenticate(null, 0, new CancellationSignal(), this, null);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        activity.presenter.eventBus.post(new FingerprintSuccessEvent());
    }
}
