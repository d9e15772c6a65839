/*
 * Error action for registration that forwards the Throwable together with the email, password and
 * MFA code it was built with, so callback.onError receives the same credentials that were
 * submitted.
 */
package nz.co.alvorio.android.interactor;

import rx.functions.Action1;

public final class RegistrationErrorAction implements Action1<Throwable> {

    public final String email;
    public final String password;
    public final String mfaCode;
    public final RegistrationInteractor.RegistrationCallback callback;

    public RegistrationErrorAction(String email, String password, String mfaCode,
        RegistrationInteractor.RegistrationCallback callback) {
        this.email = email;
        this.password = password;
        this.mfaCode = mfaCode;
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        callback.onError(throwable, email, password, mfaCode);
    }

}
