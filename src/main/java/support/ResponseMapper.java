/*
 * Returns the response's data field as it is, so a response without data yields null downstream.
 */
package support;

import nz.co.alvorio.android.services.dto.ResponseWithResult;
import rx.functions.Func1;

/**
 * Unwraps a service response to the payload under its "data" key.
 */
public final class ResponseMapper implements Func1<ResponseWithResult<?>, Object> {
    @Override
    public Object call(ResponseWithResult<?> response) {
        return response.data;
    }
}
