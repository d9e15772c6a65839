package mock;

/**
 * Module with no members, held as the owner by the factories that build the mock services.
 */
public final class MockModule {
}
