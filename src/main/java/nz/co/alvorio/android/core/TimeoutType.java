package nz.co.alvorio.android.core;

/**
 * Whether to timeout an in-flight job request.
 *
 */
public enum TimeoutType {
    /**
     * If the job takes too long to complete, it times out.
     */
    CAN_TIMEOUT,
    /**
     * Let the job run for as long as it needs to run.
     */
    NO_TIMEOUT
}
