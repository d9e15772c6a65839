/*
 * The result type is fixed to Object, so implementers of onResult must cast each result to the
 * type the launched contract produces.
 */
package results;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an operation, such as an activity or permission result; as an activity
 * result callback it passes each result to onResult.
 */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
