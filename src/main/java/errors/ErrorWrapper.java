/*
 * Applied with compose, it leaves emitted values and completion untouched and only replaces an
 * error with its converted form.
 */
package errors;

import nz.co.alvorio.android.services.exception.AbstractServiceError;
import rx.Observable;

/**
 * Turns any failure of a service call into the app's service error.
 */
public final class ErrorWrapper<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.onErrorResumeNext(error -> Observable.error(AbstractServiceError.fromThrowable(error)));
    }
}
