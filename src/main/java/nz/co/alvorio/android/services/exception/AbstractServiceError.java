package nz.co.alvorio.android.services.exception;

import java.io.IOException;

import nz.co.alvorio.android.services.dto.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class to represent an app-specific hierarchy of exceptions thrown by the API for catching/handling failures in the application.
 */
public abstract class AbstractServiceError extends RuntimeException {

    /**
     * Default serial version UID (only necessary for Java serialization).
     */
    private static final long serialVersionUID = 1L;

    /** Same as {@link #fromThrowable(Throwable)}. */
    public static AbstractServiceError asAbstractServiceError(Throwable cause) {
        return fromThrowable(cause);
    }

    /** Same as {@link #fromThrowable(Throwable)}. */
    public static AbstractServiceError from(Throwable cause) {
        return fromThrowable(cause);
    }

    public AbstractServiceError() {
        super();
    }

    public AbstractServiceError(String message) {
        super(message);
    }

    public AbstractServiceError(String message, Throwable cause) {
        super(message, cause);
    }

    public AbstractServiceError(Throwable cause) {
        super(cause);
    }

    /**
     * Evaluates whether or not the error associated with this exception matches the specified
     * Alvorio error code or not. Subclasses representing known Alvorio errors should override
     * this to do the appropriate thing.
     *
     * @param matchingCodeObj The error code to evaluate.
     * @return True if this error matches the specified error code, or false if it doesn't.
     */
    public boolean matchesErrorCode(AlvorioErrorCode matchingCodeObj) {
        return false;
    }

    /**
     * Extracts the specified exception into an appropriate abstract service error in the following manner:
     *
     * <ol>
     * <li>If <code>cause</code> is a {@link RetrofitError} or has one as its direct cause, then the extraction is attempted, else step (5) is performed.</li>
     * <li>If the extracted {@link RetrofitError} has a cause exception, then it's a {@link NetworkError} representing the cause if that is an
     * {@link IOException}, or an {@link UnexpectedError} otherwise, else step (3) is performed.</li>
     * <li>If the body of the response can be extracted as an error carrying an error code, a {@link AlvorioKnownError} is returned, else step (4) is performed.</li>
     * <li>If the extracted {@link RetrofitError} has a <b>non-<code>null</code> HTTP response</b>, then an
     * error is generated with the HTTP status and reason phrase, else it's an {@link UnexpectedError} for the extracted
     * {@link RetrofitError}.</li>
     * <li>If <code>cause</code> is an instance of {@link AbstractServiceError} type, we just return it, else it's an
     * {@link UnexpectedError} for <code>cause</code>.</li>
     * </ol>
     *
     * @param cause The <code>Throwable</code> to convert into a {@link AbstractServiceError}.
     * @return A {@link AbstractServiceError} mapped from the specified exception.
     */
    public static AbstractServiceError fromThrowable(Throwable cause) {
        // Try to extract a Retrofit conversion error
        RetrofitError retrofitError = null;
        // The RetrofitError may arrive directly or wrapped one level deep; deeper nesting is not
        // searched and falls through to the generic cases below.
        if (cause instanceof RetrofitError) {
            retrofitError = (RetrofitError) cause;
        } else if (cause.getCause() != null && cause.getCause() instanceof RetrofitError) {
            retrofitError = (RetrofitError) cause.getCause();
        }

        if (retrofitError != null) {
            // Check if it's for a specific kind of exception (like network IO error)
            Throwable retrofitErrorCause = retrofitError.getCause();
            // A RetrofitError carrying its own cause never reached a parsed response, so the body
            // is not inspected in that case.
            if (retrofitErrorCause != null) {
                // Only IOException causes become NetworkError; any other cause, such as a
                // conversion failure, is reported as UnexpectedError wrapping the whole
                // RetrofitError.
                if (retrofitErrorCause instanceof IOException) {
                    // Return network error that represents the cause
                    return new NetworkError(retrofitErrorCause);
                } else {
                    // We have a cause but don't know what to do with it
                    return new UnexpectedError(retrofitError);
                }
            }

            // Try to extract the response body as an error representation object
            try {
                // Any failure here, including a missing body or one that is not an ErrorResponse,
                // lands in the catch below and falls back to the HTTP status.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                // This conversion succeeded: If it looks like a Alvorio error representation, then generate it
                if (errorResponse.errorCode != null) {
                    // Stays null when the code string is not "E" followed by digits or matches no
                    // enum entry; the error is still returned as AlvorioKnownError with its raw
                    // string.
                    AlvorioErrorCode alvorioCode = null;
                    try {
                        int errornum = -1;
                        // For "E" alone the substring is empty, parseInt throws
                        // NumberFormatException, and the blank catch leaves the code null. For
                        // example "E313" yields 313.
                        if (errorResponse.errorCode.startsWith("E") && errorResponse.errorCode.length() >= 1) {
                            errornum = Integer.parseInt(errorResponse.errorCode.substring(1));
                        }
                        // A negative number such as from "E-5" parses but is skipped, since no
                        // lookup is attempted below zero.
                        if (errornum >= 0) {
                            // The first enum entry with a matching number wins, so for 0 this is
                            // always ERROR_INCORRECT_PARAMETER and never
                            // ERROR_PURCHASE_CONSUMER_ID_INCORRECT.
                            for (AlvorioErrorCode thisAlvorioCode : AlvorioErrorCode.values()) {
                                if (thisAlvorioCode.errorCode == errornum) {
                                    alvorioCode = thisAlvorioCode;
                                    break;
                                }
                            }
                        }
                    } catch (NumberFormatException no) {
                        // Intentionally blank
                    }

                    return new AlvorioKnownError(alvorioCode, errorResponse.errorCode, errorResponse.errorMessage, errorResponse.errorDescription);
                }

                // This conversion succeeded: If it looks like an error response, then generate an error as such
                Response response = retrofitError.getResponse();
                // A body without an error code is reported by HTTP status and reason when a
                // response exists.
                if (response != null) {
                    return new HttpError(response.getStatus(), response.getReason(), retrofitError);
                }

                // We were able to parse the body, but it still doesn't match any of the above conditions; return it as an unexpected error
                return new UnexpectedError(retrofitError);
            } catch (Exception ex) {
                // If it's an HTTP response, then report it as an error response
                Response response = retrofitError.getResponse();
                // Body extraction failed; the HTTP status is still reported when a response
                // exists, otherwise control falls through to UnexpectedError.
                if (response != null) {
                    return new HttpError(response.getStatus(), response.getReason(), retrofitError);
                }
            }

            // Default case after we tried extraction and repackaging: wrap the extracted RetrofitError as an unexpected error
            return new UnexpectedError(retrofitError);
        } else if (cause instanceof AbstractServiceError) {
            // For any other type of exception: If it's already an AbstractServiceError, then return it unchanged
            return (AbstractServiceError) cause;
        }

        // Anything else is just wrapped as an UnexpectedError
        return new UnexpectedError(cause);
    }

}
