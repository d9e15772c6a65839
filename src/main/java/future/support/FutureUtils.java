/*
 * Turns the outcome of a completed ListenableFuture into one FutureCallback call. CallbackRunnable
 * is meant to run once the future is done. It reads the result through getUninterruptibly, which
 * requires a finished future, and reports each outcome to either onSuccess or onFailure.
 */
package future.support;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;

public final class FutureUtils {
    
    /**
     * Throws IllegalStateException if the future is not done. An InterruptedException from get()
     * is swallowed and the call retried. The finally block then re-sets the thread's interrupt
     * flag so the interruption is not lost.
     */
    public static <V> V getUninterruptibly(ListenableFuture<V> future) throws ExecutionException {
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    public static final class CallbackRunnable<V> implements Runnable {
        public final ListenableFuture<V> future;
        public final FutureCallback<? super V> callback;
        
        public CallbackRunnable(ListenableFuture<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }
        
        @Override
        public final void run() {
            // A future with a fast-path failure cause reports it directly, skipping get() and its
            // ExecutionException wrapping.
            if (future instanceof InternalFutureFailureAccess) {
                java.lang.Throwable throwable = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
                if (throwable != null) {
                    callback.onFailure(throwable);
                    return;
                }
            }
            V result;
            try {
                // A future that is not done makes this throw IllegalStateException, which the
                // RuntimeException branch below reports as a failure.
                result = getUninterruptibly(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | java.lang.Error e) {
                callback.onFailure(e);
                return;
            }
            // This call is outside the try, so an exception thrown by onSuccess propagates instead
            // of reaching onFailure.
            callback.onSuccess(result);
        }
        
        @Override
        public final String toString() {
            // appends the callback as an unnamed value
            return MoreObjects.toStringHelper(CallbackRunnable.class.getSimpleName()).addValue(callback).toString();
        }
    }
}
