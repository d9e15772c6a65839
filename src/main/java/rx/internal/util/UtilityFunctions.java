package rx.internal.util;

import functions.Func1;

public final class UtilityFunctions {

	/**
	 * Create or return a Func1 instance that returns its input, an identity
	 * function.
	 * 
	 * This method keeps you from having to create many small instances of the
	 * identity function.
	 * 
	 * @return a func1 that naturally returns its input as output
	 */

	public static <T> Func1<T, T> a() {
		// The cast is unchecked but holds because identity returns its argument unchanged,
		// whatever T is.
		return (Func1<T, T>) Identity.INSTANCE;
	}

	public enum Identity implements Func1<Object, Object> {
		INSTANCE;

		@Override
		public final Object call(final Object o) {
			return o;
		}
	}

}
