/*
 * Singleton subscribe callback from which c is built once; call casts each argument to Subscriber.
 */
package rx.internal.operators;

import core.Subscriber;

import rx.Observable;

public enum EmptyObservableHolder implements Observable.OnSubscribe {
	INSTANCE;

	public final static Observable<Object> c = Observable
			.m(INSTANCE);

	@Override
	public final void call(final Object o) {
		((Subscriber) o).a();
	}
}
