/*
 * Shared reusable actions: a holds an a_2 whose call methods ignore their input, while a() returns
 * a singleton that rethrows its argument wrapped in OnErrorNotImplementedException.
 */
package rx.functions;

import functions.Action0;
import functions.Action1;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * Utility class for pre-defined and reusable {@link Action0} implementations.
 */
public final class Actions {

	/**
	 * A singleton empty action.
	 */
	public final static a_2 a = new a_2();

	public static final class a_2<T0, T1, T2, T3, T4, T5, T6, T7, T8>
			implements Action0, Action1<T0> {
		@Override
		public final void call() {
		}

		@Override
		public final void call(T0 t1) {
		}
	}

	public static Action1<Throwable> a() {
		// A raw double cast reuses the untyped enum as an Action1<Throwable>.
		return (Action1<Throwable>) (Action1) NotImplemented.INSTANCE;
	}

	public static enum NotImplemented implements Action1 {
		INSTANCE;

		@Override
		public final void call(final Object o) {
			// A non-Throwable argument fails here with ClassCastException.
			final Throwable cause = (Throwable) o;
			throw new OnErrorNotImplementedException(cause);
		}
	}
}
