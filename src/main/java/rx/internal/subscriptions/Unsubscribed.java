/*
 * Stateless singleton Subscription: f does nothing and e always reports true.
 */
package rx.internal.subscriptions;

import core.Subscription;

public enum Unsubscribed implements Subscription {
	INSTANCE;

	@Override
	public final void f() {
		// do nothing
	}

	@Override
	public final boolean e() {
		return true;
	}
}
