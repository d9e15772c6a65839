/*
 * Stores the ConsumerRepository passed in, under the field name dispatcher, and has no other
 * behavior.
 */
package nz.co.alvorio.android.module;

import consumer.ConsumerRepository;

public final class ProfilerModule {
    public final ConsumerRepository dispatcher;

    public ProfilerModule(ConsumerRepository consumerRepository) {
        this.dispatcher = consumerRepository;
    }
}
