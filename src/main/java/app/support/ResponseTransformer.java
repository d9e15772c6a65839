/*
 * Applied with compose, it maps each response to its data field as an Object, so callers cast;
 * errors and completion pass through unchanged.
 */
package app.support;

import nz.co.alvorio.android.services.dto.ResponseWithResult;
import rx.Observable;

/**
 * Unwraps each service response to the payload under its "data" key.
 */
public final class ResponseTransformer<T extends ResponseWithResult<?>> implements Observable.Transformer<T, Object> {
    @Override
    public Observable<Object> call(Observable<T> responses) {
        return responses.map(response -> response.data);
    }
}
