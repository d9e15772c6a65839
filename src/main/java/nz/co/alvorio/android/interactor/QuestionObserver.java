/*
 * Maps the end of a question request onto QuestionCallback: completion calls onComplete, an error
 * calls onError, and emitted items are ignored.
 */
package nz.co.alvorio.android.interactor;

import rx.Observer;

public final class QuestionObserver implements Observer<Void> {

    public final QuestionInteractor.QuestionCallback callback;

    public QuestionObserver(QuestionInteractor.QuestionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        callback.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onNext(Void baseResponse) {

    }

}
