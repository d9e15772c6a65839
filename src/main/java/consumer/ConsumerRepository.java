package consumer;

/**
 * Type with no members; its holders only pass it on.
 */
public final class ConsumerRepository {
}
