/*
 * Future that also accepts a listener Runnable together with the Executor to run it on.
 */
package future.support;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    
    void addListener(Runnable listener, Executor executor);
}
