package nz.co.alvorio.android.presenter;

import android.app.Activity;
import android.content.SharedPreferences;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.interactor.SecureValue;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment.PinPage;
import nz.co.alvorio.android.util.DialogUtils;

/**
 * Holds the activity and session that the PIN change callbacks read. newPin starts null and is set
 * outside the constructor.
 */
public final class ChangePinPresenter {
    public final PinStore settingsInteractor;
    public final UserSession session;
    public final PasswordVerifyInteractor pinInteractor;
    public final SecureValue tokenInteractor;
    public final ChangePinActivity activity;
    public String newPin;

    public ChangePinPresenter(ChangePinActivity activity, UserSession session, PasswordVerifyInteractor pinInteractor, SecureValue tokenInteractor, PinStore settingsInteractor) {
        this.activity = activity;
        this.session = session;
        this.pinInteractor = pinInteractor;
        this.tokenInteractor = tokenInteractor;
        this.settingsInteractor = settingsInteractor;
    }

    /**
     * Shows the page the flow starts on; without one it starts by asking for the current PIN.
     */
    public void initWithFragment(PinPage page) {
        showPage(page != null ? page : PinPage.EnterPin);
    }

    /**
     * The current PIN is checked before a new one is asked for; a new PIN is asked for twice and
     * stored when both match. Confirming with no new PIN pending checks the current PIN to turn
     * PIN use off.
     */
    public void processPin(String pin, PinPage page) {
        String pinHash = ((SharedPreferences) tokenInteractor.secret).getString("pinHash", null);
        switch (page) {
            case EnterPin:
                pinInteractor.verify(pin, pinHash, new PinChangeSuccessCallback(this));
                break;
            case NewPin:
                newPin = pin;
                showPage(PinPage.ConfirmPin);
                break;
            case ConfirmPin:
                if (newPin == null) {
                    pinInteractor.verify(pin, pinHash, new PinChangeFinishCallback(this));
                } else if (newPin.equals(pin)) {
                    settingsInteractor.savePinHash(pin);
                    session.setUsesPin(true);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    DialogUtils.showAlert(activity, R.string.pins_dont_match, R.string.pins_dont_match_message);
                    showPage(PinPage.NewPin);
                }
                break;
        }
    }

    public void showPage(PinPage page) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.change_pin_content, ChangePinFragment.newInstance(page), null)
                .commit();
    }
}
