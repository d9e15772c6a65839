/*
 * ApiError subtype, told apart from ApiFailure by its type alone.
 */
package app.results;

import retrofit.RetrofitError;

public final class ConnectionFailure extends ApiError {
    public ConnectionFailure(RetrofitError error) {
        super(error);
    }
}
