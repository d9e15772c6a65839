package suppliers;

/**
 * Module with no members of the account preferences screen; NullSupplier and NullSupplierTwo
 * provide its two nullable bindings.
 */
public final class AccountPreferencesFragmentInjector {
}
