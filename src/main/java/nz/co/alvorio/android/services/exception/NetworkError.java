package nz.co.alvorio.android.services.exception;

/**
 * Class that represents a failure that could be connected to the network.
 */
public class NetworkError extends UnexpectedError {
    /**
     * Auto-generated default serial version UID.
     */
    private static final long serialVersionUID = 1;

    /**
     * Leaves both message and cause null.
     */
    public NetworkError() {
    }

    /**
     * Creates a new network error wrapping the specified cause, which is assumed to be an {@link java.io.IOException} type.
     */
    public NetworkError(Throwable cause) {
        // Callers such as fromThrowable pass the underlying IOException, not the wrapping
        // RetrofitError.
        super(cause);
    }

}
