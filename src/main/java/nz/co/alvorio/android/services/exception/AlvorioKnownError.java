package nz.co.alvorio.android.services.exception;

import util.StringUtils;

/**
 * Class that represents a general "known" Alvorio error response for the API.
 */
public class AlvorioKnownError extends AbstractServiceError {
    /**
     * Auto-generated default serial version UID.
     */
    private static final long serialVersionUID = 1;

    /**
     * The error that this known Alvorio error may represent.
     */
    private final AlvorioErrorCode errorCode;
    /**
     * The error code returned with this error.
     */
    private final String errorCodeStr;

    /**
     * The error message returned with this error.
     */
    private final String errorMessage;

    /**
     * The error description returned with this error.
     */
    private final String errorDescription;

    /**
     * Creates a new Alvorio error instance with the specified error parameters.
     */
    public AlvorioKnownError(AlvorioErrorCode errorCode, String errorCodeStr, String errorMessage, String errorDescription) {
        // A blank description falls back to the message, matching getDescriptionOrMessage, though
        // that method treats a whitespace-only description as present.
        super(StringUtils.isBlank(errorDescription) ? errorMessage : errorDescription);
        this.errorCode = errorCode;
        this.errorCodeStr = errorCodeStr;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean matchesErrorCode(AlvorioErrorCode matchingCodeObj) {
        // An unrecognised code never matches anything, including null.
        return this.errorCode != null && this.errorCode.equals(matchingCodeObj);
    }

    /**
     * Returns the recognized error code for this error, or <code>null</code> if it has none.
     *
     * @return The recognized error code for this error, or <code>null</code>.
     */
    public final AlvorioErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the error description if there is one, else the error message.
     *
     * @return The error description or message for this error.
     */
    public final String getDescriptionOrMessage() {
        // Only null or empty count as absent here, unlike the blank check in the constructor.
        return (errorDescription != null && !errorDescription.isEmpty()) ? errorDescription : errorMessage;
    }

    /**
     * Returns the error message for this error.
     *
     * @return The error message for this error.
     */
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns a string representation of this Alvorio error instance.
     *
     * @return A string representation of this Alvorio error instance.
     */
    @Override
    public final String toString() {
        final String code = this.errorCodeStr;
        // Both present gives "message description"; with a blank message the description is used,
        // which may itself be null and print as "null".
        final String message = (!StringUtils.isBlank(this.errorMessage) && !StringUtils.isBlank(this.errorDescription) ? this.errorMessage + " " + this.errorDescription
                : (StringUtils.isBlank(this.errorMessage) ? this.errorDescription : this.errorMessage));
        // For example a code "E313" with message "Upgrade" gives "[E313] Upgrade".
        return "[" + code + "] " + message;
    }

}
