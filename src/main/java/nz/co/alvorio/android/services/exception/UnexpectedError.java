package nz.co.alvorio.android.services.exception;

/**
 * Class that represents an unexpected error coming from the API.
 */
public class UnexpectedError extends AbstractServiceError {
    /**
     * Auto-generated default serial version UID.
     */
    private static final long serialVersionUID = 1;

    /**
     * Default constructor.
     */
    public UnexpectedError() {
        // No message or cause is set.
        super();
    }

    /**
     * Constructor to set detail message and cause.
     *
     * @param detailMessage The detail message to create exception with.
     * @param cause         The cause of this exception.
     */
    public UnexpectedError(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    /**
     * Constructor to set cause only.
     *
     * @param throwable The cause of this exception.
     */
    public UnexpectedError(Throwable throwable) {
        super(throwable);
    }

}
