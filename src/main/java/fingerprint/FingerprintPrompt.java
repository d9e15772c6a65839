/*
 * Runs as a Runnable posted on the PIN screen's handler, and starts a fingerprint scan with a
 * fresh cancellation signal. A match is sent on as an event. cancel both removes a pending post
 * and stops a running scan, so it can be called whether or not run has executed.
 */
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
    private CancellationSignal cancellationSignal;

    public FingerprintPrompt(EnterPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // A new signal on each run, so cancelling an earlier scan does not touch this one;
            // cancel nulls it, so a second cancel does nothing.
            cancellationSignal = new CancellationSignal();
            // No crypto object is passed, so success only shows that a fingerprint matched and is
            // tied to no key.
            FingerprintManagerCompat.from(activity).authenticate(null, 0, cancellationSignal, this, null);
        }
    }

    /** Drops the prompt if it is still posted, and stops the sensor if it is listening. */
    public void cancel() {
        activity.handler.removeCallbacks(this);
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        activity.presenter.eventBus.post(new FingerprintSuccessEvent());
    }
}
