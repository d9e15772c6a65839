/*
 * Abstract base that carries the RetrofitError behind a failed API call.
 */
package app.results;

import retrofit.RetrofitError;

public abstract class ApiError {
    public final RetrofitError error;

    public ApiError(RetrofitError error) {
        this.error = error;
    }
}
