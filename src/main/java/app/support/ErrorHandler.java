/*
 * Used as an RxJava error action, it logs each failure at warning level with its stack trace and
 * never rethrows it.
 */
package app.support;

import android.util.Log;

import rx.functions.Action1;

/**
 * Error action for a subscription whose failures are only logged, so a failed request leaves
 * the screen as it was.
 */
public final class ErrorHandler implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Log.w("ErrorHandler", "Request failed", throwable);
    }
}
