/*
 * Checks a password against a stored hash; PasswordVerifyInteractor runs it inside a Single on its
 * subscribe scheduler.
 */
package nz.co.alvorio.android.interactor;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Callable;

import nz.co.alvorio.android.core.PasswordHasher;

public final class PasswordHashCallable implements Callable {
    public final String hash;
    public final String password;

    public PasswordHashCallable(String hash, String password) {
        this.hash = hash;
        this.password = password;
    }

    // Verification passes when no hash is stored
    @Override
    public Object call() {
        if (hash != null) {
            try {
                return PasswordHasher.verifyPassword(password, hash);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                // Hashing setup failures count as a failed match rather than an error, so these
                // two exceptions never reach the subscriber's onError path.
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }
}
