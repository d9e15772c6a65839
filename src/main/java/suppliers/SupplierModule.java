package suppliers;

/**
 * Module with no members, handed to the mock component with the other modules.
 */
public final class SupplierModule {
}
