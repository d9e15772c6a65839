/*
 * Bridges the verification Single to a VerifyCallback so the callback gets one answer: the emitted
 * Boolean, or false when the Single fails.
 */
package nz.co.alvorio.android.interactor;

import rx.Observer;

public final class PasswordVerifySubscriber implements Observer {
    public final PasswordVerifyInteractor.VerifyCallback callback;

    public PasswordVerifySubscriber(PasswordVerifyInteractor.VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        this.callback.onResult(false);
    }

    @Override
    public void onNext(Object p1) {
        Boolean result = (Boolean) p1;
        this.callback.onResult(result);
    }
}
