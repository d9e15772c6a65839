/*
 * Callback that receives either a future's result or its failure cause.
 */
package future.support;

public interface FutureCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}
