package suppliers;

/**
 * Module with no members that the security settings injector takes to build the
 * FingerprintManager.
 */
public final class SecuritySettingsSupplier {
}
