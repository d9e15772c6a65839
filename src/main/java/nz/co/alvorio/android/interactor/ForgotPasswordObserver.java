/*
 * Turns the end of a forgot-password request into UI calls on the ForgotPasswordFragment, reached
 * through the presenter. Completion and error both dismiss the loading dialog first and then
 * report to the fragment's callbacks. Emitted items are ignored.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.presenter.ForgotPasswordPresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;
import rx.Observer;

public final class ForgotPasswordObserver implements Observer<Void> {

    /**
     * Must be a ForgotPasswordPresenter at run time, and its fragment's callbacks must implement
     * ForgotPasswordCallbacks, or the casts below throw ClassCastException.
     */
    public final TokenInteractor.TokenCallback presenter;

    public ForgotPasswordObserver(TokenInteractor.TokenCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        ForgotPasswordFragment view = ((ForgotPasswordPresenter) presenter).fragment;
        LoadingDialog.dismissIfShowing(view.getActivity());
        ((ForgotPasswordFragment.ForgotPasswordCallbacks) view.callbacks).onForgotPasswordCancelled();
    }

    @Override
    public void onError(Throwable e) {
        ForgotPasswordFragment view = ((ForgotPasswordPresenter) presenter).fragment;
        LoadingDialog.dismissIfShowing(view.getActivity());
        // The raw throwable is wrapped as an AbstractServiceError before the callbacks see it.
        AbstractServiceError serviceError = AbstractServiceError.fromThrowable(e);
        ((ForgotPasswordFragment.ForgotPasswordCallbacks) view.callbacks)
            .onForgotPasswordError(serviceError);
    }

    @Override
    public void onNext(Void ignored) {

    }

}
