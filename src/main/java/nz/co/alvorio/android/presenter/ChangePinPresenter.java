package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.interactor.SecureValue;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;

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
}
