/*
 * All three callbacks are empty: subscribing with this only starts the source, dropping every
 * value, error and completion signal.
 */
package com.google.android.exoplayer2;

import rx.Subscriber;

/**
 * Subscribes to a cached time-of-use full range only to start its request; the result and any
 * error are left to the callers that subscribe to the cache.
 */
public final class i0_2 extends Subscriber<Object> {
    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onCompleted() {
    }
}
