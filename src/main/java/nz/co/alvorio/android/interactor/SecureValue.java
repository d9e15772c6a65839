package nz.co.alvorio.android.interactor;

public final class SecureValue {

    public final Object secret;

    public SecureValue(Object secret) {
        this.secret = secret;
    }

    /**
     * Wraps key bytes as a secret; fails with NullPointerException when no access object is given.
     */
    public static SecureValue createSecret(byte[] bytes, com.google.crypto.tink.SecretKeyAccess accessSpec) {
        // The access token must be present to wrap secret key material
        if (accessSpec == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        Object secret = com.google.crypto.tink.util.Bytes.copyFrom(bytes);
        return new SecureValue(secret);
    }

}
