package nz.co.alvorio.android.interactor;

public final class SecureValue {

    public final Object secret;

    public SecureValue(Object secret) {
        this.secret = secret;
    }

    /**
     * Wraps key bytes as a secret; fails with NullPointerException when no access object is given.
     */
    public static SecureValue createSecret(byte[] bytes, g3.o_2 accessSpec) {
        // The access token must be present to wrap secret key material
        if (accessSpec == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        Object secret = t3.a_2.a(bytes);
        return new SecureValue(secret);
    }

}
