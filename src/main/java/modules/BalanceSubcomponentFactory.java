/*
 * Stores the ConsumerStore passed in as a final field; it has no behaviour of its own.
 */
package modules;

import consumer.ConsumerStore;

/**
 * Holds the insights legend's ConsumerStore for its injector.
 */
public final class BalanceSubcomponentFactory {
    public final ConsumerStore store;

    public BalanceSubcomponentFactory(ConsumerStore store) {
        this.store = store;
    }
}
