package nz.co.alvorio.android.interactor;

/**
 * Decides whether a network request must be executed in a new HTTP request.
 *
 */
public enum InteractorCallContext {

    /**
     * If a request is already in flight then re-attach to that request instead of making a new
     * HTTP request.
     */
    DONT_FORCE_NEW_REQUEST,

    /**
     * Execute in a new HTTP request even if a request is already in flight.
     *
     * @see #DONT_FORCE_NEW_REQUEST
     */
    FORCE_NEW_REQUEST

}
