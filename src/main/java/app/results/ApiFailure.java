/*
 * ApiError subtype, told apart from ConnectionFailure by its type alone.
 */
package app.results;

import retrofit.RetrofitError;

public final class ApiFailure extends ApiError {
    public ApiFailure(RetrofitError error) {
        super(error);
    }
}
