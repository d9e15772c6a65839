package nz.co.alvorio.android.services.exception;

import retrofit.RetrofitError;

/**
 * Class that represents an HTTP error/response returned by the Power Shop API as an exception.
 */
public class HttpError extends UnexpectedError {
    /**
     * Auto-generated default serial version UID.
     */
    private static final long serialVersionUID = 1;
    /**
     * The HTTP error code raised by this error.
     */
    public final int errorCode;

    /**
     * Creates a new HTTP error instance for the specified error code, using the specified response information for the descriptive
     * error message that is generated.
     */
    public HttpError(int errorCode, String reason, RetrofitError retrofitError) {
        // The reason phrase becomes the exception message and the RetrofitError the cause, so both
        // stay available to callers.
        super(reason, retrofitError);
        // HTTP status code, not a Alvorio error code; matchesErrorCode still returns false for
        // this type.
        this.errorCode = errorCode;
    }
}
